package com.melreza.flycad.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.melreza.flycad.R;

/**
 * A small modal "loading" box: a spinner over a line of text (tip) that callers may change.
 */
public class LoadingDialog extends Dialog {

    public TextView tip;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_defaults);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        tip = findViewById(R.id.tip);
    }
}
