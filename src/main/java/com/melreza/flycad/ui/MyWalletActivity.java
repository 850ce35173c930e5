/*
 * Sets up the toolbar with an up arrow that closes the screen. A ButterKnife OnClick binding on
 * btn_recharge starts WalletRechargeActivity, and there is no other logic.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;

/**
 * 我的钱包：充值按钮进入充值界面
 */
public class MyWalletActivity extends BaseActivity {

    /**
     * Filled by ButterKnife from the layout ids before initView uses toolbar.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Closing returns no result to the caller.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_recharge)
    public void onRechargeClick() {
        // Starts the recharge screen on top of this one and does not finish the wallet.
        startActivity(new Intent(this, WalletRechargeActivity.class));
    }
}
