package com.melreza.flycad.pojo;

/**
 * 隐私协议提示（ApiService 中的返回类型，本仓库无代码读取其内容）
 */
public class Agree {
}
