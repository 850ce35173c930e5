/*
 * Shows a toolbar whose default title is turned off, leaving the toolbar_title view for text, and
 * whose back arrow finishes the activity. The two views carry ButterKnife @BindView annotations
 * and are used directly in initView.
 */
package com.melreza.flycad.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;

/**
 * 测试页：只有工具栏和它的标题，返回键关闭
 */
public class TestActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
