/*
 * Overlays clickable marker icons on a frame layout. Each addMarker call creates one ImageView at
 * the given position. Its click goes to the single shared listener with the id captured when the
 * marker was made.
 */
package com.melreza.flycad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melreza.flycad.R;

/**
 * 图纸上的图片批注标记：每个标记是一个图标，点在插入位置上，点击时报出标记 id
 */
public class ImageViewGroup extends FrameLayout {

    public interface OnMarkerClickListener {
        void onMarkerClick(int id);
    }

    private OnMarkerClickListener listener;

    public ImageViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.listener = listener;
    }

    public void addMarker(final int id, float x, float y) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.ic_marker_image);
        icon.setTag(id);
        icon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // setX/setY put the icon's top-left corner, not its centre, at (x, y) in this layout's
        // coordinates.
        icon.setX(x);
        icon.setY(y);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after markers were added still
                // gets their clicks. With none set, clicks are ignored.
                if (listener != null) listener.onMarkerClick(id);
            }
        });
        addView(icon);
    }
}
