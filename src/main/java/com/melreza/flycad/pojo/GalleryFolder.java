/*
 * Describes one gallery favourites folder by its numeric id, display name and drawing count; there
 * are no setters, so the values are read-only.
 */
package com.melreza.flycad.pojo;

/**
 * 图库收藏夹（num 为其中的图纸数）
 */
public class GalleryFolder {

    private long id;
    private String name;
    private int num;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
