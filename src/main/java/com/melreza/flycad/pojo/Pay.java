package com.melreza.flycad.pojo;

/**
 * 微信支付的预支付参数（ApiService 中的返回类型，本仓库无代码读取其内容）
 */
public class Pay {
}
