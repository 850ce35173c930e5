/*
 * Shows a centered, full-width dialog with the dialog_progress layout and exposes its progress bar
 * as a public field, so callers can update progress directly. The bar is looked up at the end of
 * the constructor, after the content is set.
 */
package com.melreza.flycad.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.melreza.flycad.R;

public class ProgressDialog extends Dialog {

    public ProgressBar progressBar;
    private Window window;

    public ProgressDialog(Context context) {
        super(context, R.style.dialog_defaults);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setWindowAttribute();
    }

    private void setWindowAttribute() {
        window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // findViewById returns null if the layout has no progress_bar, so the public field would
        // then stay null.
        progressBar = window.findViewById(R.id.progress_bar);
    }

    protected int getLayoutId() {
        return R.layout.dialog_progress;
    }
}
