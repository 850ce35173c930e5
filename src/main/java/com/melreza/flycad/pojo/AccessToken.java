package com.melreza.flycad.pojo;

/**
 * 微信授权的 access_token 返回（ApiService 中的返回类型，本仓库无代码读取其内容）
 */
public class AccessToken {
}
