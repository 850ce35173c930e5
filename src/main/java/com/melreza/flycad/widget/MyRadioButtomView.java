package com.melreza.flycad.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * A radio button used as a bullet line (dot plus text) in the tip dialogs.
 */
public class MyRadioButtomView extends AppCompatRadioButton {

    public MyRadioButtomView(Context context) {
        super(context);
    }

    public MyRadioButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
