/*
 * Verification-code sign-in screen. It shows the account the code was sent to and submits the code
 * once the input layout reports six characters. A 60-second countdown keeps the resend button
 * disabled. On a successful login it stores the user in the application object, broadcasts RLOGIN
 * and UPRADIOGROUP so other screens refresh, and closes; server result codes are shown as toast
 * messages. The account read from the launching intent is used by both the login and the resend
 * requests. The timer is created in initView, and sendCode, sendFail and onDestroy rely on that
 * having happened.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.InviteCode;
import com.melreza.flycad.pojo.MyUser;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.GjySerialnumberLayout;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;

/**
 * The four annotated fields are filled by LoginSuccessActivity_ViewBinding, which also sends
 * clicks on btn_code and help to onClick.
 */
public class LoginSuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.sub_title)
    TextView subTitle;

    @BindView(R.id.verification_code)
    GjySerialnumberLayout verificationCode;

    @BindView(R.id.btn_code)
    Button btnCode;

    /**
     * Created and started in initView, restarted after a successful resend, and cancelled by
     * sendFail and onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Comes from the "userCount" extra and is null when that extra is absent, in which case
     * codeLogin returns without sending anything.
     */
    private String account = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_login_success;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取发送验证码账号并在界面显示
        account = getIntent().getStringExtra("userCount");
        subTitle.setText("验证码已发送至: " + account);

        //获取输入的验证码，若输入完毕则提交登录
        verificationCode.setOnInputListener(new GjySerialnumberLayout.OnInputListener() {
            @Override
            public void onSuccess(String code) {
                // Only a full six-character entry sends a request, so a reported value such as
                // "12345" is ignored.
                if (code.length() == 6) {
                    codeLogin(code);
                }
            }
        });

        //按钮读秒
        countDownTimer = new CountDownTimer(60000, 1000) {
            // Called about every 1000 ms across 60000 ms; integer division turns the remaining
            // milliseconds into whole seconds, so 59400 ms shows as 59.
            @Override
            public void onTick(long millisUntilFinished) {
                btnCode.setEnabled(false);
                btnCode.setAlpha(0.5f);
                btnCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                // Puts the button back to full opacity and enabled so a new code can be requested.
                btnCode.setAlpha(1f);
                btnCode.setEnabled(true);
                btnCode.setText("重新获取");
            }
        };
        // The countdown starts as soon as the screen is set up, matching the subtitle that says
        // the code has already been sent.
        countDownTimer.start();
    }

    //验证码登录
    private void codeLogin(String code) {
        // Without an account there is nothing to log in with, so no dialog is shown and no request
        // is made.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // Stays up while the request runs and is dismissed in both the success and the error
        // branch.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        Api.service().codeLogin(account, code).enqueue(new CB<MyUser>() {

            @Override
            public void success(MyUser myUser) {
                dialog.dismiss();
                // Code 1 is success; 2 to 5 each map to a message (bad parameters, no code sent to
                // this account, wrong code, account creation failed), and any other value gets a
                // generic login failure.
                if (myUser.getCode() == 1) {
                    MyToast.showMiddle("登录成功");
                    // An empty name is filled from the account through TDevice.maskPhoneNumber
                    // before the user is stored.
                    if (TextUtils.isEmpty(myUser.getData().getName())){
                        myUser.getData().setName(TDevice.maskPhoneNumber(account));
                    }
                    // Login is recorded before the broadcasts so that MainActivity's UPRADIOGROUP
                    // receiver, which calls updateRadio and checks isLogin, sees the new state.
                    MyApp.getApp().login(myUser);
                    //更新头像，昵称
                    Intent intent = new Intent("RLOGIN");
                    MyApp.getApp().sendBroadcast(intent);
                    //更新tabbel
                    Intent intent2 = new Intent("UPRADIOGROUP");
                    MyApp.getApp().sendBroadcast(intent2);
                    // Only success closes the screen; every failure leaves it open so the user can
                    // enter the code again.
                    finish();
                } else if (myUser.getCode() == 2) {
                    MyToast.showMiddle("参数错误");
                } else if (myUser.getCode() == 3) {
                    MyToast.showMiddle("该账号未发送验证码");
                } else if (myUser.getCode() == 4) {
                    MyToast.showMiddle("验证码错误");
                } else if (myUser.getCode() == 5) {
                    MyToast.showMiddle("创建账号失败");
                } else {
                    MyToast.showMiddle("登录失败");
                }
            }

            @Override
            public void error(AppError error) {
                dialog.dismiss();
                MyToast.showMiddle(error);
            }
        });
    }

    @OnClick({R.id.btn_code, R.id.help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                sendCode();
                break;
            case R.id.help:
                // The help case shows a dialog built from a shared popup layout: the bw view is
                // relabelled for customer service, and the driver and colour views are hidden.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                View v = LayoutInflater.from(mContext).inflate(R.layout.popup_view_trans_linecolor_model, null);
                builder.setView(v);
                final AlertDialog l_dialog = builder.show();
                final Window window = l_dialog.getWindow();
                l_dialog.getWindow().setGravity(Gravity.BOTTOM);
                l_dialog.getWindow().setBackgroundDrawable(null);
                // With a transparent window background, only the inflated layout is drawn, and the
                // decor padding set below shows as empty margin.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Full width, height fitted to the content.
                l_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //设置左右及底部边距
                window.getDecorView().setPadding((int) TDevice.dpToPixel(10), 0, (int) TDevice.dpToPixel(10), (int) TDevice.dpToPixel(20));

                ((TextView) v.findViewById(R.id.bw)).setText("联系客服");
                v.findViewById(R.id.driver).setVisibility(View.GONE);
                v.findViewById(R.id.colour).setVisibility(View.GONE);

                v.findViewById(R.id.bw).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        l_dialog.dismiss();
                        TDevice.customerService(mContext);
                    }
                });

                v.findViewById(R.id.colour).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        l_dialog.dismiss();
                        startActivity(new Intent(mContext, ForgotPasswordModifyActivity.class));
                    }
                });

                v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        l_dialog.dismiss();
                    }
                });
            default:
                break;
        }
    }

    private void sendCode() {  //请求发送验证码
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        Api.service().sendCode(account).enqueue(new CB<InviteCode>() {
            @Override
            public void success(InviteCode o) {
                dialog.dismiss();
                // Only code 1 restarts the countdown; 3 reports the 60-second resend limit, 4 a
                // send failure, and any other value missing parameters.
                int code = o.getCode();
                if (code == 1) {
                    MyToast.showMiddle("已发送验证码,请注意查收");
                    countDownTimer.start();
                } else if (code == 3) {
                    MyToast.showMiddle("60s内请勿重复发送");
                } else if (code == 4) {
                    MyToast.showMiddle("发送验证码失败");
                } else {
                    MyToast.showMiddle("参数不全");
                }
            }

            @Override
            public void error(AppError error) {
                dialog.dismiss();
                // On error the countdown is stopped and the button unlocked, so the user can retry
                // at once.
                sendFail();
                MyToast.showMiddle(error);
            }
        });
    }

    /**
     * Same button reset as onFinish, but it also cancels any countdown still running.
     */
    private void sendFail() {
        countDownTimer.cancel();
        btnCode.setAlpha(1f);
        btnCode.setEnabled(true);
        btnCode.setText("重新获取");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        countDownTimer.cancel();
    }
}
