/*
 * Adds text-colour, text-reading and image-URL helpers to BaseViewHolder, each finding its view by
 * ID through getView. The image helpers hand loading to the Universal Image Loader singleton.
 */
package com.melreza.flycad.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 带缓存的viewholder
 */

public class ZViewHolder extends BaseViewHolder {

    public ZViewHolder(View view) {
        super(view);
    }


    /**
     * Returns this for chaining, but typed as BaseViewHolder, so a chained call cannot reach
     * ZViewHolder's own methods without a cast.
     */
    public BaseViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView textView = getView(viewId);
        // colorRes must be a colour resource ID; getColor resolves it to an ARGB value.
        textView.setTextColor(textView.getResources().getColor(colorRes));
        return this;
    }

    public CharSequence getText(int viewId) {
        TextView view = getView(viewId);
        return view.getText();
    }


    public void setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // With no options passed, the loader uses its configured default display options.
        ImageLoader.getInstance().displayImage(url, view);
    }


    public void setImageUrl(int viewId, String url, DisplayImageOptions options) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().displayImage(url, view, options);
    }


}
