/*
 * Screen for cancelling the user's account with a verification code. The account field is
 * prefilled from the logged-in user. The code button asks the server for a cancellation code and,
 * once the server accepts, starts a 60-second countdown that blocks resending. The commit button
 * is enabled once the code field has at least six characters. It sends the account and code, and
 * on success logs out locally and broadcasts "RLOGIN" and "CANCELACCOUNT" before closing.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.CancelAccount;
import com.melreza.flycad.pojo.InviteCode;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.ClearEditText;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;

public class LogOutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.account_input)
    ClearEditText accountInput;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.commit)
    Button commit;
    /**
     * A new timer is made on each code request; onDestroy cancels the latest one so its callbacks
     * stop touching the button.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log_out;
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
        // Prefilling happens only for a logged-in user, and the cursor is moved to the end of the
        // account text.
        if (MyApp.getApp().getMyUser() != null) {
            if (!TextUtils.isEmpty(MyApp.getApp().getMyUser().getData().getAccount())) {
                accountInput.setText(MyApp.getApp().getMyUser().getData().getAccount());
            }
            accountInput.setSelection(accountInput.getTextString().length());
        }
        // One watcher is shared by both fields, but only the code field's length decides whether
        // commit is enabled.
        textChange change = new textChange();
        accountInput.addTextChangedListener(change);
        edCode.addTextChangedListener(change);
    }

    @OnClick({R.id.btn_code, R.id.commit, R.id.link_customer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                // Counts down 60 s in 1 s steps. The button is disabled in onTick, so it stays
                // clickable until the timer starts.
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        btnCode.setEnabled(false);
                        btnCode.setAlpha(0.5f);
                        // For example, l = 42000 gives "42" in the label.
                        btnCode.setText(l / 1000 + "秒后重新获取");
                    }

                    @Override
                    public void onFinish() {
                        btnCode.setAlpha(1f);
                        btnCode.setEnabled(true);
                        btnCode.setText("重新获取");
                    }
                };
                final LoadingDialog c_dialog = new LoadingDialog(mContext);
                c_dialog.show();
                // The request uses the account text as typed, not the stored user account.
                Api.service().sendCancelCode(accountInput.getText().toString()).enqueue(new CB<InviteCode>() {
                    @Override
                    public void success(InviteCode o) {
                        c_dialog.dismiss();
                        if (o.getCode() == 1) {
                            MyToast.showMiddle("发送验证码成功");
                            // The countdown starts only on result code 1; code 2 is a parameter
                            // error and code 3 means a code was already sent within 60 s.
                            countDownTimer.start();
                        } else if (o.getCode() == 2) {
                            MyToast.showMiddle("参数错误");
                        } else if (o.getCode() == 3) {
                            MyToast.showMiddle("60s内请勿重复发送");
                        } else {
                            MyToast.showMiddle("发送验证码失败");
                        }
                    }

                    @Override
                    public void error(AppError err) {
                        c_dialog.dismiss();
                        // Cancelling a timer that never started has no effect; the button is reset
                        // to its original label.
                        countDownTimer.cancel();
                        btnCode.setAlpha(1f);
                        btnCode.setEnabled(true);
                        btnCode.setText(R.string.get_verification_code);
                        MyToast.show(err);
                    }
                });
                break;
            case R.id.commit:
                // An empty code stops the request before any dialog is shown.
                if (TextUtils.isEmpty(edCode.getText())) {
                    return;
                }
                final LoadingDialog dialog = new LoadingDialog(this);
                dialog.show();
                Api.service().codeCancellation(accountInput.getTextString(), edCode.getText().toString()).enqueue(new CB<CancelAccount>() {
                    @Override
                    public void success(CancelAccount o) {
                        dialog.dismiss();
                        if (o.getCode() == 1) {
                            // Local logout happens before the broadcasts, so screens reacting to
                            // them already see the user as logged out.
                            MyApp.getApp().logout();
                            MyApp.getApp().sendBroadcast(new Intent("RLOGIN"));
                            MyApp.getApp().sendBroadcast(new Intent("CANCELACCOUNT"));
                            MyToast.showMiddle("注销成功");
                            finish();
                        } else if (o.getCode() == 2) {
                            MyToast.showMiddle("参数错误");
                        } else if (o.getCode() == 3) {
                            MyToast.showMiddle("该账号未发送验证码");
                        } else if (o.getCode() == 4) {
                            MyToast.showMiddle("验证码错误");
                        } else {
                            MyToast.showMiddle("注销失败");
                        }
                    }

                    @Override
                    public void error(AppError err) {
                        dialog.dismiss();
                        MyToast.showMiddle(err);
                    }
                });
                break;
            case R.id.link_customer:
                //客服
                TDevice.customerService(mContext);
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after the code button has been tapped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Re-evaluates the commit button on every change in either field.
     */
    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Six is the minimum length; for example, "12345" keeps commit disabled at half
            // opacity, and "123456" enables it.
            boolean pass = edCode.getText().length() >= 6;
            if (pass) {
                commit.setAlpha(1f);
                commit.setEnabled(true);
            } else {
                commit.setAlpha(0.5f);
                commit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
