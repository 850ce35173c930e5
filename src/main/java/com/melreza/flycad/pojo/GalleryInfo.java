/*
 * Holds one gallery drawing along with its like and favourite counts and the current user's flags.
 * The counts and flags have setters, so the same object can reflect a like or favourite change in
 * place without being parsed again.
 */
package com.melreza.flycad.pojo;

import java.io.Serializable;

/**
 * 图库中的一张图纸（id 即 dwg_id；url 为图纸文件地址；isLike、isCollect：当前用户是否已点赞、收藏，1 为是）。
 * 以 Serializable 列表经 Intent 传给 GalleryDetailsActivity
 */
public class GalleryInfo implements Serializable {

    private String id;
    private String name;
    private String info;
    private String catagory;
    private String url;
    private int likeNum;
    private int collectNum;
    /**
     * The flags are stored as ints in the server's 1/0 form, and the boolean accessors convert
     * them; any value other than 1, such as 2 or -1, reads as false.
     */
    private int isLike;
    private int isCollect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getCatagory() {
        return catagory;
    }

    public String getUrl() {
        return url;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public boolean isLike() {
        return isLike == 1;
    }

    /**
     * Writes back 1 or 0, so a flag set here always reads back as the same boolean.
     */
    public void setLike(boolean like) {
        this.isLike = like ? 1 : 0;
    }

    public boolean isCollect() {
        return isCollect == 1;
    }

    public void setCollect(boolean collect) {
        this.isCollect = collect ? 1 : 0;
    }
}
