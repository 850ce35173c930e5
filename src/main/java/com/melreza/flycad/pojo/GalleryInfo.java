package com.melreza.flycad.pojo;

/**
 * 图库中的一张图纸（ApiService 中的返回类型，本仓库无代码读取其内容）
 */
public class GalleryInfo {
}
