/*
 * Shows the about screen: a toolbar whose up arrow closes the activity, and a text line made of
 * "版本 V" followed by the version name from TDevice.
 */
package com.melreza.flycad.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.TDevice;

/**
 * 关于我们：显示应用名称和版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // calls must stay in this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.about_version)).setText("版本 V" + TDevice.getVersionName());
    }
}
