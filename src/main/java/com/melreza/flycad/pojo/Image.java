/*
 * Holds one image URL attached to an annotation; setUrl can change it.
 */
package com.melreza.flycad.pojo;

/**
 * 标注所附的一张图片（地址）
 */
public class Image {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
