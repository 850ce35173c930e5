/*
 * Holds the WeChat user profile as four strings: unionid and openid identify the user, and
 * nickname and headimgurl describe them.
 */
package com.melreza.flycad.pojo;

/**
 * 微信用户信息：unionid、openid、昵称与头像地址（被拒时为空）
 */
public class WXUserMsg {

    private String unionid;
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getUnionid() {
        return unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
