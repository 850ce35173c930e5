/*
 * Shows a centered, full-width upload dialog and exposes two public progress views, a bar and a
 * round one, so callers can drive them directly. Both are looked up from the window after the
 * dialog_upload content is set in the constructor.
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

public class UploadDialog extends Dialog {

    public ProgressBar progressBar;
    public ProgressBar progressRound;
    private Window window;

    public UploadDialog(Context context) {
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
        // Each lookup returns null when its id is absent from dialog_upload, leaving that public
        // field null for callers.
        progressBar = window.findViewById(R.id.progress_bar);
        progressRound = window.findViewById(R.id.progress_round);
    }

    protected int getLayoutId() {
        return R.layout.dialog_upload;
    }
}
