/*
 * Keeps only the numeric result code from an account request response.
 */
package com.melreza.flycad.pojo;

/**
 * 账号类接口（发验证码、注册、改密码、改昵称）的返回：code 1 成功
 */
public class InviteCode {

    private int code;

    public int getCode() {
        return code;
    }
}
