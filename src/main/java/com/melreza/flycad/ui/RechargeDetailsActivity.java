/*
 * Shows the recharge history screen, whose content comes entirely from its layout. The code only
 * installs the toolbar as the action bar with an up arrow and makes that arrow finish the
 * activity.
 */
package com.melreza.flycad.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;

/**
 * 充值记录：服务端没有充值记录接口，这里只显示暂无记录
 */
public class RechargeDetailsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_details;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
