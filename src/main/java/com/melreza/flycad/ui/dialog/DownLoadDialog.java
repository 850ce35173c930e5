/*
 * Adds its own layout through getLayoutId and looks up the extra views in the constructor, after
 * super(context) has run. The cancel button and the back key both go through cancel(), so one
 * cancel listener covers both.
 */
package com.melreza.flycad.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.melreza.flycad.R;

/**
 * 上传/分享进度框：在 UploadDialog 的两个进度条之外，带完成图标、说明文字和“取消”“打开”两个按钮；
 * 点“取消”（或返回键）关闭对话框并通知 setOnCancelListener 设的监听
 */
public class DownLoadDialog extends UploadDialog {

    public TextView open;
    public View divider;
    public TextView cancel;
    public View successful;
    public TextView explain;

    public DownLoadDialog(Context context) {
        super(context);
        open = findViewById(R.id.open);
        divider = findViewById(R.id.divider);
        cancel = findViewById(R.id.cancel);
        successful = findViewById(R.id.successful);
        explain = findViewById(R.id.explain);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel() rather than dismiss() so that the cancel listener runs.
                cancel();
            }
        });
    }

    /**
     * Adapts a click listener to the cancel event and reports every cancel as BUTTON_NEGATIVE.
     * This overload takes a DialogInterface.OnClickListener and calls the Dialog method that takes
     * an OnCancelListener. A later call replaces the earlier listener.
     */
    public void setOnCancelListener(final DialogInterface.OnClickListener listener) {
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_down_load;
    }
}
