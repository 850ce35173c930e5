package com.melreza.flycad.pojo;

/**
 * OSS 临时授权（ApiService 中的返回类型，本仓库无代码读取其内容）
 */
public class OssRole {
}
