package com.melreza.flycad.pojo;

/**
 * 服务的免费使用次数（ApiService 中的返回类型，本仓库无代码读取其内容）
 */
public class FreeTimes {
}
