/*
 * Holds voice-note markers over a drawing. addMarker adds one clickable icon per call at the given
 * position. When a marker is clicked, its file goes to the listener set with
 * setOnAudioClickListener.
 */
package com.melreza.flycad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melreza.flycad.R;

/**
 * 图纸上的语音批注标记：每个标记是一个喇叭图标，点在插入位置上，点击时报出录音文件
 */
public class AudioViewGroup extends FrameLayout {

    public interface OnAudioClickListener {
        void onAudioClick(String file);
    }

    private OnAudioClickListener listener;

    public AudioViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAudioClickListener(OnAudioClickListener listener) {
        this.listener = listener;
    }

    public void addMarker(final String file, float x, float y) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.ic_marker_audio);
        icon.setTag(file);
        icon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // x and y place the icon's top-left corner in this frame's coordinates, not its centre.
        icon.setX(x);
        icon.setY(y);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after markers were added still
                // gets their clicks.
                if (listener != null) listener.onAudioClick(file);
            }
        });
        addView(icon);
    }
}
