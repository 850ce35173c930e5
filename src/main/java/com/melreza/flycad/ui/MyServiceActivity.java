/*
 * initView sets up the toolbar's back action and points the open button at TDevice.openVip.
 * onResume reads the app's user every time the screen comes to the front and picks the status text
 * and button label from it. Because the status is read there rather than in initView, a change
 * made on another screen shows up on return.
 */
package com.melreza.flycad.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.pojo.MyUser;
import com.melreza.flycad.utils.TDevice;

import com.melreza.flycad.ui.base.BaseActivity;

import java.text.SimpleDateFormat;

/**
 * 会员服务：会员特权页“开通/续费”后来到这里，显示当前会员状态，按钮经 TDevice.openVip 去开通会员
 */
public class MyServiceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_service;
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
        findViewById(R.id.service_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDevice.openVip(mContext);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 开通后回到这里时显示新的会员状态
        TextView state = (TextView) findViewById(R.id.service_state);
        TextView open = (TextView) findViewById(R.id.service_open);
        MyUser.DataBean user = MyApp.getApp().getMyUser().getData();
        // The checks run in this order: login first, then isVip 2 for enterprise, which hides the
        // button, then 1 for a dated VIP with a renew label, and any other value as not yet
        // opened.
        if (!MyApp.getApp().isLogin()) {
            state.setText("登录后开通会员");
            open.setText(R.string.open_vip);
        } else if (user.getIsVip() == 2) {
            state.setText("企业会员");
            open.setVisibility(View.GONE);
        } else if (user.getIsVip() == 1) {
            // getEndTime is in seconds. Multiplying by 1000 gives milliseconds for the formatter,
            // which prints year-month-day in the device's time zone.
            state.setText("VIP会员至：" + new SimpleDateFormat("yyyy-MM-dd").format(user.getEndTime() * 1000L));
            open.setText(R.string.renewal_vip);
        } else {
            state.setText("您还未开通会员");
            open.setText(R.string.open_vip);
        }
    }
}
