/*
 * Replaces the parent's height limit with a cap at one third of the screen height, so longer
 * content scrolls inside that height.
 */
package com.melreza.flycad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 常用语列表的滚动框：高度最多为屏幕高度的三分之一，超出部分滚动
 */
public class MyWordsListScrollView extends ScrollView {

    public MyWordsListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getResources().getDisplayMetrics().heightPixels / 3;
        // On a 1920-pixel-high screen the cap is 640 pixels. Content shorter than that keeps its
        // own height, because AT_MOST allows it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
    }
}
