/*
 * Shows a measurement as one line of text: the title and the value joined by a full-width colon.
 */
package com.melreza.flycad.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 测量结果栏：显示当前测量工具的名称和结果
 */
public class ResultView extends AppCompatTextView {

    public ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResult(String title, String value) {
        // setResult("Length", "12.5 m") shows "Length：12.5 m".
        setText(title + "：" + value);
    }
}
