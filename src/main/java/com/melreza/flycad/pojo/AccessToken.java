package com.melreza.flycad.pojo;

/**
 * 微信授权的 access_token 返回：code 换得的 access_token 与用户的 openid（被拒时两者为空）
 */
public class AccessToken {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
