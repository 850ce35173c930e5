/*
 * One market drawing as returned by the server, with nested beans for the uploader's avatar and
 * the preview thumbnails; every field is read-only from code.
 */
package com.melreza.flycad.pojo;

import java.util.List;

/**
 * 图纸市场中的一份图纸（editTime 为毫秒）
 */
public class DrawingDownload {

    private long id;
    private String title;
    private int seeCount;
    private int likeCount;
    /**
     * Can be passed straight to new Date(editTime).
     */
    private long editTime;
    private UserAccountBean userAccount;
    /**
     * A list that is not filled in stays null rather than empty.
     */
    private List<FilePreviewsBean> filePreviews;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSeeCount() {
        return seeCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public long getEditTime() {
        return editTime;
    }

    public UserAccountBean getUserAccount() {
        return userAccount;
    }

    public List<FilePreviewsBean> getFilePreviews() {
        return filePreviews;
    }

    // 详情（drawingDetails / CollectUp）中的文件地址与是否已收藏
    private String fileUrl;
    /**
     * Stays false, and fileUrl stays null, when a response leaves them unset.
     */
    private boolean collect;

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isCollect() {
        return collect;
    }

    /** 上传者 */
    public static class UserAccountBean {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }

    /** 预览图 */
    public static class FilePreviewsBean {

        private String thumbUrl;

        public String getThumbUrl() {
            return thumbUrl;
        }
    }
}
