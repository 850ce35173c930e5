/*
 * Shows a centered, full-width confirmation dialog with cancel and download buttons. Cancel
 * reports BUTTON_NEGATIVE and download reports BUTTON_POSITIVE to the listener the caller set, and
 * both then dismiss. Construction inflates the content, binds the clicks and sizes the window, in
 * that order.
 */
package com.melreza.flycad.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.flycad.R;

public class PayDialog extends Dialog {

    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener cancelListener;
    private Window window;

    public PayDialog(Context context) {
        super(context, R.style.dialog_defaults);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setWindowAttribute();
    }

    /**
     * Full width with zero decor padding, content height, centered on screen.
     */
    private void setWindowAttribute() {
        window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void setOnPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    /**
     * This takes a DialogInterface.OnClickListener, so it overloads Dialog's own
     * setOnCancelListener rather than replacing it. It fires only from the cancel button, not when
     * the dialog is cancelled by back press.
     */
    public void setOnCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @OnClick(R.id.cancel)
    public void cancel(View view) {
        // Unlike OneMoneyDialog, the listener runs while the dialog is still showing, and dismiss
        // follows it.
        if (cancelListener != null) {
            cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
        dismiss();
    }

    @OnClick(R.id.download)
    public void download(View view) {
        if (positiveListener != null) {
            positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
        dismiss();
    }

    protected int getLayoutId() {
        return R.layout.dialog_download;
    }
}
