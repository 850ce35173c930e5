/*
 * Shows a VIP purchase screen for one order and starts payment through Alipay or WXPay, as picked
 * in a radio group. initView reads the order number, title, price and pay type from the launching
 * intent and fills the labels. A successful Alipay result is broadcast as "pay_success". When that
 * action reaches onBroadcastReceive, the activity announces an order status update, logs in again
 * with the stored token so the fetched user replaces the current one, and closes. Leaving by the
 * toolbar or the back key first asks for confirmation.
 */
package com.melreza.flycad.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.AppAction;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pay.alipay.Alipay;
import com.melreza.flycad.pay.wxapi.WXPay;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.MyUser;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.widget.MyToast;

public class PayActivity extends BaseActivity {

    /**
     * Order identifier from the "ordersn" extra, passed to both pay calls.
     */
    private String ordersn;
    /**
     * Passed unchanged to Alipay.pay and WXPay.pay; nothing in this class changes it from 1.
     */
    private int index = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.gp)
    RadioGroup group;
    @BindView(R.id.alipay)
    RadioButton alipay;

    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.title)
    TextView title;

    /**
     * Read from the "pay_type" extra, defaulting to 0. The value 0 picks the open_vip toolbar
     * title and any other value picks renewal_vip.
     */
    private int payType=0;

    /**
     * Overwritten in initView by the "title" extra, as payPrice is by the "price" extra.
     */
    private String payTitle="年卡";
    private String payPrice="99";

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        // The up arrow goes through onBackPressed, so it asks the same confirmation as the back
        // key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        payType = getIntent().getIntExtra("pay_type",0);
        ordersn = getIntent().getStringExtra("ordersn");
        payTitle = getIntent().getStringExtra("title");
        payPrice = getIntent().getStringExtra("price");
        // Shows the you_buying text followed by payTitle.
        title.setText(getResources().getString(R.string.you_buying)+payTitle);
        if(payType==0){
            toolbarTitle.setText(R.string.open_vip);
        }else{
            toolbarTitle.setText(R.string.renewal_vip);
        }

        // Shows the price followed by the money unit text, for example "99" and then the money
        // string.
        money.setText(payPrice+getString(R.string.money));
        payMoney.setText(getResources().getString(R.string.pay_price));
    }

    @OnClick(R.id.submit)
    public void pay() {
        // Only the alipay and wxpay buttons start a payment; if neither is checked, the switch
        // does nothing.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.alipay:
                Alipay.pay(this, new Alipay.PayListener() {
                    @Override
                    public void result(String status, String result) {
                        // Only status "9000" is broadcast as "pay_success"; any other status shows
                        // the result text as a toast.
                        if("9000".equals(status)){
                            MyApp.getApp().sendBroadcast("pay_success", null);
                        }else{
                            MyToast.show(result);
                        }
                    }
                },ordersn,index);
                break;
            case R.id.wxpay:
                // The loading dialog covers the WXPay request and is dismissed on both error and
                // success; success does nothing more here.
                final LoadingDialog dialog = new LoadingDialog(this);
                dialog.show();
                WXPay.pay(this, ordersn, index, new CB<String>() {
                    @Override
                    public void error(AppError error) {
                        dialog.dismiss();
                        MyToast.show(error);
                    }

                    @Override
                    public void success(String pre_id) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        // Announces "orderStatusUpdate" before reloading the user.
        if (AppAction.equ(action, "pay_success")) {
            MyApp.getApp().sendBroadcast("orderStatusUpdate", null);
            reLogin();
        }
    }

    /**
     * Logs in again with the stored token to fetch the user after payment. With no stored user or
     * an empty token, no request is made. On success an empty name is filled from the account, the
     * user is stored through login, "RFVIP" and then "RLOGIN" are broadcast, and the activity
     * closes. On error a middle toast is shown and the activity also closes.
     */
    private void reLogin(){
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        if (MyApp.getApp().getMyUser() == null)
            return;

        if (!TextUtils.isEmpty(MyApp.getApp().getMyUser().getData().getToken())) {
            Api.service().tokenLogin(MyApp.getApp().getMyUser().getData().getToken()).enqueue(new CB<MyUser>() {
                @Override
                public void error(AppError error) {
                    loadingDialog.dismiss();
                    MyToast.showMiddle("支付成功,请重新登录");
                    finish();
                }

                @Override
                public void success(MyUser myUser) {
                    loadingDialog.dismiss();
                    if (TextUtils.isEmpty(myUser.getData().getName()))
                        myUser.getData().setName(myUser.getData().getAccount());

                    MyApp.getApp().login(myUser);
                    Intent intent = new Intent("RFVIP");
                    MyApp.getApp().sendBroadcast(intent);
                    Intent intent1 = new Intent("RLOGIN");
                    MyApp.getApp().sendBroadcast(intent1);
                    finish();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // Asks before leaving. The positive button finishes the activity; the negative button only
        // closes the dialog, so the page stays open.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.tip))
                .setMessage(getString(R.string.is_pay)).setPositiveButton
                (getString(R.string.prompt_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.prompt_no), null)
                .show();
    }
}
