package com.melreza.flycad.pojo;

/**
 * 版本检查的返回：result 非 0 表示有新版本，verCode 新版本号，desc 更新说明（以 \n 分行）
 */
public class Version {

    private int result;
    private String verCode;
    private String desc;

    public int getResult() {
        return result;
    }

    public String getVerCode() {
        return verCode;
    }

    public String getDesc() {
        return desc;
    }
}
