package com.melreza.flycad.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;

/**
 * Import guide opened from TransActivity's insert_file: explains how to bring a drawing or PDF
 * received in WeChat or QQ into the app ("open with"), which MyDrawActivity then records.
 */
public class GuideAppActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_app;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
