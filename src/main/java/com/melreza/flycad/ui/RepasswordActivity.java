/*
 * Confirmation screen with two exits. The toolbar's back arrow only closes it. The btn_gologin
 * button opens LoginActivity and also finishes this screen, so going back from the login page does
 * not land here again.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;

/**
 * 旧版找回密码的最后一步：ForgotResetPasswordActivity 重置成功后打开，告诉用户密码已重置，
 * 并带用户去登录页用新密码登录。
 */
public class RepasswordActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repassword;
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
        findViewById(R.id.btn_gologin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, so the login page opens empty.
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        });
    }
}
