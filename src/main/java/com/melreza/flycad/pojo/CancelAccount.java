/*
 * Read-only holder; code stays 0 unless the response sets it.
 */
package com.melreza.flycad.pojo;

/**
 * 注销账号接口的返回：code 1 成功
 */
public class CancelAccount {

    private int code;

    public int getCode() {
        return code;
    }
}
