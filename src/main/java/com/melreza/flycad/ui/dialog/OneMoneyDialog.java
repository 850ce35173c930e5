/*
 * Shows a menu dialog pinned to the top-right corner with entries for collection, download and
 * uploading a drawing. The constructor inflates the layout, binds views and click handlers through
 * ButterKnife, then sizes the window. Each entry's handler first dismisses the dialog and then, if
 * the caller registered a listener, calls it with BUTTON_POSITIVE. Tapping the R.id.layout area
 * only dismisses.
 */
package com.melreza.flycad.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.flycad.R;

public class OneMoneyDialog extends Dialog {

    @BindView(R.id.my_collection)
    TextView myCollection;
    @BindView(R.id.my_download)
    TextView myDownload;
    @BindView(R.id.upload_drawing)
    TextView uploadDrawing;
    /**
     * Optional callbacks set through the setters below; when one is null, its entry simply closes
     * the dialog.
     */
    private DialogInterface.OnClickListener myCollectionListener;
    private DialogInterface.OnClickListener myDownloadListener;
    private DialogInterface.OnClickListener myWalletListener;
    private DialogInterface.OnClickListener uploadDrawingListener;

    private Window window;

    public OneMoneyDialog(Context context) {
        super(context, R.style.copy_dialog);
        // The content must be set before ButterKnife.bind, because binding looks up the ids in the
        // inflated view and fails if they are absent.
        setContentView(getLayoutId());
        // getLayoutId runs from the constructor, so an override must not depend on subclass
        // fields, which are not yet initialised at this point.
        ButterKnife.bind(this);
        setWindowAttribute();
    }

    public void setOnMyCollectionListener(DialogInterface.OnClickListener myCollectionListener) {
        this.myCollectionListener = myCollectionListener;
    }

    public void setOnMyDownloadListener(DialogInterface.OnClickListener myDownloadListener) {
        this.myDownloadListener = myDownloadListener;
    }

    public void setOnMyWalletListener(DialogInterface.OnClickListener myWalletListener) {
        this.myWalletListener = myWalletListener;
    }

    public void setOnUploadDrawingListener(DialogInterface.OnClickListener onClickListener){
        this.uploadDrawingListener = onClickListener;
    }

    /**
     * Makes the window full width and as tall as its content, and removes decor padding so the
     * width really reaches both screen edges.
     */
    protected void setWindowAttribute() {
        window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        // RIGHT | TOP anchors the wrap-height panel to the top of the screen rather than centering
        // it.
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        window.setAttributes(lp);
    }

    @OnClick(R.id.my_download)
    public void onMyDownloadClick(View view) {
        // Dismissing before the callback means any screen or dialog the listener opens appears
        // after this one is gone.
        dismiss();
        if (myDownloadListener != null) {
            myDownloadListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }
    /**
     * Handler for the R.id.layout area: it closes the dialog without notifying any listener.
     */
    @OnClick(R.id.layout)
    public void layout(View view){
        dismiss();
    }
    @OnClick(R.id.my_collection)
    public void onMyCollectionClick(View view) {
        dismiss();
        if (myCollectionListener != null) {
            myCollectionListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @OnClick(R.id.upload_drawing)
    public void onUploadDrawingClick(View view){
        dismiss();
        if (uploadDrawingListener != null){
            uploadDrawingListener.onClick(this,DialogInterface.BUTTON_POSITIVE);
        }
    }

    protected int getLayoutId() {
        return R.layout.dialog_onemoney;
    }
}
