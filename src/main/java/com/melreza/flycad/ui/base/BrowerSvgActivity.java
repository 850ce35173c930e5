/*
 * Opens a local file, given by path, in a WebView. The file is scaled to the screen width and can
 * be pinch-zoomed. If the path is missing or names no existing file, the screen shows a toast and
 * closes instead.
 */
package com.melreza.flycad.ui.base;

import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.melreza.flycad.R;
import com.melreza.flycad.widget.MyToast;

import java.io.File;

/**
 * 查看 SVG 文件：extra "filepath" 的文件在 WebView 中按屏宽显示，"filename" 作标题
 */
public class BrowerSvgActivity extends BaseActivity {

    Toolbar toolbar;
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brower;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.web_view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String path = getIntent().getStringExtra("filepath");
        // The check runs before any WebView setup, so a bad path never reaches loadUrl. The return
        // is needed because finish only schedules closing and would not stop the rest of initView.
        if (path == null || !new File(path).exists()) {
            MyToast.show(R.string.file_not_exist);
            finish();
            return;
        }
        getSupportActionBar().setTitle(getIntent().getStringExtra("filename"));
        webView.getSettings().setAllowFileAccess(true);
        // Wide viewport together with overview mode makes the page open zoomed out to the screen
        // width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(Uri.fromFile(new File(path)).toString());
    }
}
