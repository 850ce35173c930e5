package com.lqr.imagepicker;

import com.lqr.imagepicker.loader.ImageLoader;

/**
 * Stand-in for the com.lqr image picker's ImagePicker (the picker is not served by any Maven
 * registry): the shared settings ImageGridActivity reads when it opens.
 */
public class ImagePicker {

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private int selectLimit = 9;

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** This picker has no camera cell, so there is nothing to switch. */
    public void setShowCamera(boolean showCamera) {
    }

    /** This picker does not crop, so there is nothing to switch. */
    public void setCrop(boolean crop) {
    }

    /** Belongs to cropping, which this picker does not do. */
    public void setSaveRectangle(boolean saveRectangle) {
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }
}
