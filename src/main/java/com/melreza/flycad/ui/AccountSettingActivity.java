/*
 * Lets the signed-in user manage the account. initView wires the toolbar and four click targets,
 * and onClick opens the name, password or deletion screens or signs out. The name and account are
 * filled in onResume rather than initView, so they are reread each time the user comes back from
 * one of those screens.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.pojo.MyUser;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.widget.MyToast;

/**
 * 账号与安全：显示当前登录的昵称和账号，进入修改昵称、修改密码、注销账号，或退出登录。
 * 由“我的”页点昵称（已登录时）和设置页的“账号与安全”打开。
 */
public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView accountName;
    private TextView accountPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_setting;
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
        accountName = findViewById(R.id.account_name);
        accountPhone = findViewById(R.id.account_phone);
        // All four targets share this activity as their listener, so onClick must handle each of
        // their ids.
        findViewById(R.id.modify_name).setOnClickListener(this);
        findViewById(R.id.modify_password).setOnClickListener(this);
        findViewById(R.id.cancel_account).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    /**
     * 从改昵称页回来时刷新昵称；注销账号后已不在登录状态，本页随之关闭
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The login check runs first, so the profile read below happens only while MyApp reports a
        // login.
        if (!MyApp.getApp().isLogin()) {
            finish();
            return;
        }
        MyUser.DataBean data = MyApp.getApp().getMyUser().getData();
        accountName.setText(data.getName());
        // The label is "账号：" followed by the account string; for example, an account "abc" shows
        // as "账号：abc".
        accountPhone.setText("账号：" + data.getAccount());
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, and any id not listed falls to default and does nothing.
        switch (view.getId()) {
            case R.id.modify_name:
                startActivity(new Intent(mContext, ModifyNameActivity.class));
                break;
            case R.id.modify_password:
                startActivity(new Intent(mContext, ModifyPasswordActivity.class));
                break;
            case R.id.cancel_account:
                startActivity(new Intent(mContext, LogOutActivity.class));
                break;
            case R.id.btn_logout:
                // Logout happens before finish, so whichever screen resumes next already sees
                // MyApp without a login.
                MyApp.getApp().logout();
                MyToast.showMiddle("已退出登录");
                finish();
                break;
            default:
                break;
        }
    }
}
