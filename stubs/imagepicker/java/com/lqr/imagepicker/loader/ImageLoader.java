package com.lqr.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Stand-in for the com.lqr image picker's ImageLoader (the picker is not served by any Maven
 * registry): how the picker draws a local image file into a cell.
 */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
