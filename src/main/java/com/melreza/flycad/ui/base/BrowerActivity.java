/*
 * Shows the web page named by the starting intent in a WebView under a toolbar whose back arrow
 * closes the screen. The hardware back key steps back through the page history first. It closes
 * the screen only when there is no earlier page.
 */
package com.melreza.flycad.ui.base;

import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melreza.flycad.R;

/**
 * 网页：extra "url" 在 WebView 中打开，"title" 作标题（帮助、协议等页面）
 */
public class BrowerActivity extends BaseActivity {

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
        // A missing "title" extra leaves the title null.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面里的链接仍在本界面打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while the WebView still has
        // earlier pages to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
