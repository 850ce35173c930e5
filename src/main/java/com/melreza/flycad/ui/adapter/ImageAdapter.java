/*
 * A ViewPager adapter that builds one zoomable PhotoView per string in the list. Picasso loads
 * each string as a URL when type is 0 and as a local file path otherwise. Pages are created on
 * demand in instantiateItem and removed in destroyItem. isViewFromObject relies on instantiateItem
 * returning the view itself as the page key.
 */
package com.melreza.flycad.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ImageAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mData;
    private int type;//0网络 其他本地

    public ImageAdapter(Context mContext, List<String> mData, int type) {
        this.mContext = mContext;
        this.mData = mData;
        this.type = type;

    }

    @Override
    public int getCount() {
        // The page count follows the list. After the list changes, the pager needs
        // notifyDataSetChanged to pick up the new size.
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imageView = new PhotoView(mContext);
        imageView.enable();//打开缩放
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE); //居中显示
        imageView.setMaxScale(2.5f);  //最大能放大为原来的2.5倍

        // For type 0, Picasso parses the string as a URI. For any other type, the string is
        // wrapped in a File so that a plain filesystem path loads.
        if (type == 0) {
            Picasso.with(mContext).load(mData.get(position)).into(imageView);
        } else {
            Picasso.with(mContext).load(new File(mData.get(position))).into(imageView);
        }
        // The view has to be attached to the container before it is returned, or the pager shows
        // an empty page.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
