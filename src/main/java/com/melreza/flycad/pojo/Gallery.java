/*
 * Models a gallery category by its type name, with the nested ListBean describing one gallery by
 * id and name. Only ListBean is Serializable, so gallery lists can go through Intent extras but
 * Gallery objects cannot.
 */
package com.melreza.flycad.pojo;

import java.io.Serializable;

/**
 * 图库分类（type 为分类名）
 */
public class Gallery {

    private String type;

    public String getType() {
        return type;
    }

    /**
     * 一个图库（可经 Intent 以 Serializable 列表传递）
     */
    public static class ListBean implements Serializable {

        private String galleryId;
        private String name;

        public String getGalleryId() {
            return galleryId;
        }

        public String getName() {
            return name;
        }
    }
}
