/*
 * One guide page. getInstance stores its index in the arguments, and initView reads it back to
 * choose the image and to decide whether the start button shows. The button sends a system
 * broadcast with the AppConfig.GuideActivityFinish action.
 */
package com.melreza.flycad.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melreza.flycad.AppConfig;
import com.melreza.flycad.R;

/**
 * 引导页中的一页：按序号显示一张引导图，最后一页有“立即体验”按钮，发出 GUIDEACTIONFINISH 关闭引导
 */
public class ImageFragment extends HeaderViewPagerFragment {

    /**
     * Index i shows entry i mod 4, so indexes 0 to 3 each get their own image.
     */
    private static final int[] IMAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};

    private ImageView image;

    public static ImageFragment getInstance(int index) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    public View getScrollableView() {
        return image;
    }

    @Override
    protected void initView(View view) {
        int index = getArguments().getInt("index");
        image = view.findViewById(R.id.img);
        // The modulo keeps a larger index in range: index 5 gives 5 % 4 = 1 and shows guide_2.
        image.setImageResource(IMAGES[index % IMAGES.length]);
        TextView start = view.findViewById(R.id.btn_start);
        // Only index 3 shows the button. Index 7 maps to guide_4 as well but still hides it.
        start.setVisibility(index == IMAGES.length - 1 ? View.VISIBLE : View.GONE);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses mContext.sendBroadcast rather than BaseActivity's APP_ACTION channel.
                // The receiver therefore has to register for this action itself.
                mContext.sendBroadcast(new Intent(AppConfig.GuideActivityFinish));
            }
        });
    }
}
