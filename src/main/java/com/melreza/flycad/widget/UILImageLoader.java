/*
 * Adapts the image picker's loader interface to the Universal Image Loader singleton, which must
 * be configured before first use. Picker paths are turned into file URIs and displayed with
 * in-memory caching.
 */
package com.melreza.flycad.widget;

import android.app.Activity;
import android.widget.ImageView;

import com.lqr.imagepicker.loader.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image picker's loader on Universal Image Loader: draws local files into the picker grid.
 */
public class UILImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Resetting before loading keeps a reused grid cell from showing its old picture while the
        // new one loads.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage("file://" + path, imageView, options);
    }

    @Override
    public void clearMemoryCache() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
    }
}
