/*
 * Opens the file on a worker thread through TeighaDwgJni.open, using display options from
 * SharedPreferencesManager, and reports back to the UI thread with mHandler message codes. Code 0
 * starts loading in mView. The view's render listener then posts 2 or -2. Codes -2 and -3 end in a
 * dialog that cannot be cancelled and finishes the activity. opened records that the native open
 * succeeded, so onDestroy calls TeighaDwgJni.close only in that case.
 */
package com.melreza.flycad.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;
import com.eltalia.android.TeighaDwgJni;
import com.eltalia.android.TeighaDwgView;

import java.io.File;

/**
 * 只读查看一张图纸（dwg/dxf/dwf）：extra "file_path"，通过 TeighaDwgJni 打开并在 TeighaDwgView 上显示
 */
public class OpenDwgActivity extends BaseActivity {

    Toolbar toolbar;
    TeighaDwgView mView;
    View progressOpen;

    private String mFile;
    /**
     * Set only on the UI thread when code 0 arrives, and read in onDestroy.
     */
    private boolean opened;

    /**
     * 0 打开成功、开始渲染；2 渲染完成；-2 渲染失败；-3 打开失败（同 DistFrameActivity）
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after finish are ignored, so no view call or dialog reaches a
            // closing activity.
            if (isFinishing()) {
                return;
            }
            if (msg.what == 0) {
                opened = true;
                mView.onLoad();
            } else if (msg.what == 2) {
                progressOpen.setVisibility(View.GONE);
            } else {
                progressOpen.setVisibility(View.GONE);
                new AlertDialog.Builder(mContext).setMessage(msg.what == -2 ? R.string.render_fail : R.string.file_open_fail)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_dwg;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        mView = findViewById(R.id.dwg_view);
        progressOpen = findViewById(R.id.progress_bar_open);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFile = getIntent().getStringExtra("file_path");
        // A missing extra or a file that does not exist finishes the activity before any thread
        // starts, so opened stays false.
        if (mFile == null || !new File(mFile).exists()) {
            MyToast.show(R.string.file_not_exist);
            finish();
            return;
        }
        getSupportActionBar().setTitle(new File(mFile).getName());
        // The listener is set before the opening thread starts. Render results from the view are
        // posted as codes 2 and -2 so they reach the UI thread through the handler.
        mView.setRenderListener(new TeighaDwgView.RenderListener() {
            @Override
            public void success() {
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void error() {
                mHandler.sendEmptyMessage(-2);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread. The last argument is 20 converted by TDevice.dpToPixel
                // and cast to int.
                if (TeighaDwgJni.open(mFile, true,
                        SharedPreferencesManager.getFillSwitch(mContext),
                        SharedPreferencesManager.getModelSwitch(mContext),
                        SharedPreferencesManager.getBgSwitch(mContext),
                        SharedPreferencesManager.getDrawLineWidthSwitch(mContext),
                        (int) TDevice.dpToPixel(20f))) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // The view is torn down before the native file is closed. close runs only after a
        // successful open has been reported.
        mView.onDestroy();
        if (opened) {
            TeighaDwgJni.close();
        }
        super.onDestroy();
    }
}
