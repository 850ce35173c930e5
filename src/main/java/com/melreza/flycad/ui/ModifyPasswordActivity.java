/*
 * Resets a password from a mobile number, a new password and a verification code. One shared text
 * watcher shows the delete and show-password controls while the password field has text, and turns
 * the reset button on only when all three fields are filled. The code button asks the server to
 * send a code and, on result 1, starts a 60-second countdown that keeps the button disabled. The
 * reset button sends all three values and, on result 1, stores the new password in the cached user
 * and closes the screen. onDestroy cancels the countdown timer.
 */
package com.melreza.flycad.ui;

import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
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
import com.melreza.flycad.utils.ClearEditText;
import com.melreza.flycad.widget.MyToast;

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.ed_mobile)
    ClearEditText edMobile;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.cbx_showpassword)
    CheckBox cbxShowPassword;
    @BindView(R.id.to_reset)
    Button toReset;

    /**
     * A new timer is made on each code request, and it is started only after the server accepts
     * that request.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // One watcher serves all three fields because onTextChanged rereads every field instead of
        // using the changed text.
        textChange change = new textChange();
        edMobile.addTextChangedListener(change);
        edPassword.addTextChangedListener(change);
        edCode.addTextChangedListener(change);
    }

    @OnCheckedChanged({R.id.cbx_showpassword})
    public void onCheckedPassword(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Changing the input type switches between visible and masked characters without
            // changing the field's text.
            edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }


    @OnClick({R.id.to_reset, R.id.img_delete, R.id.btn_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                // Clearing the password fires the watcher, which then hides the delete and
                // show-password controls and disables reset.
                edPassword.setText("");
                break;
            case R.id.to_reset:
                // This early return covers only the case where all three fields are empty. Any
                // other mix goes on to the length check, and the watcher normally keeps the button
                // disabled until all three are filled.
                if (TextUtils.isEmpty(edMobile.getText()) && TextUtils.isEmpty(edPassword.getText()) && TextUtils.isEmpty(edCode.getText())) {
                    return;
                } else {
                    // Only the password length is checked here. For example, 12345 gets the local
                    // too-short toast and no request is sent, while 123456 goes to the server.
                    if (edPassword.getText().length() >= 6) {
                        final LoadingDialog dialog = new LoadingDialog(mContext);
                        dialog.show();
                        Api.service().resetPassword(edMobile.getText().toString(),
                                edPassword.getText().toString(),
                                edCode.getText().toString()).enqueue(
                                new CB<InviteCode>() {
                                    @Override
                                    public void success(InviteCode inviteCode) {
                                        dialog.dismiss();
                                        // Result codes map to toasts as follows: 1 means success,
                                        // 2 bad parameters, 3 wrong password length, 4 unknown
                                        // account, 5 wrong code, and anything else a general
                                        // failure.
                                        if (inviteCode.getCode() == 1) {
                                            MyToast.showMiddle("密码修改成功");
                                            MyUser user = MyApp.getApp().getMyUser();
                                            // The password saved locally is read from the field
                                            // when the reply arrives.
                                            user.getData().setPassword(edPassword.getText().toString());
                                            MyApp.getApp().saveMyUser(user);
                                            finish();
                                        } else if (inviteCode.getCode() == 2) {
                                            MyToast.showMiddle("参数错误");
                                        } else if (inviteCode.getCode() == 3) {
                                            MyToast.showMiddle("密码长度不正确");
                                        } else if (inviteCode.getCode() == 4) {
                                            MyToast.showMiddle("该账号不存在");
                                        } else if (inviteCode.getCode() == 5) {
                                            MyToast.showMiddle("验证码错误");
                                        } else {
                                            MyToast.showMiddle("修改失败");
                                        }
                                    }

                                    @Override
                                    public void error(AppError error) {
                                        dialog.dismiss();
                                        MyToast.showMiddle(error);
                                    }
                                });
                    } else {
                        MyToast.showMiddle("密码不能少于6位数");
                    }
                }
                break;
            case R.id.btn_code:
                // With an empty mobile field, only the account hint is shown and no code is
                // requested.
                if (TextUtils.isEmpty(edMobile.getText())) {
                    MyToast.showMiddle(getResources().getString(R.string.hint_account));
                    return;
                } else {
                    // Runs 60000 ms with a 1000 ms interval. Each tick shows the remaining whole
                    // seconds (59500 ms left shows 59) and keeps the button disabled and dimmed.
                    // onFinish turns the button back on with the retry label.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            btnCode.setEnabled(false);
                            btnCode.setAlpha(0.5f);
                            btnCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
                        }

                        @Override
                        public void onFinish() {
                            btnCode.setAlpha(1.0f);
                            btnCode.setEnabled(true);
                            btnCode.setText("重新获取");
                        }
                    };

                    final LoadingDialog c_dialog = new LoadingDialog(mContext);
                    c_dialog.show();

                    Api.service().modifyCode(edMobile.getText().toString()).enqueue(
                            new CB<InviteCode>() {
                                @Override
                                public void success(InviteCode inviteCode) {
                                    c_dialog.dismiss();
                                    if (inviteCode.getCode() == 1) {
                                        // The countdown starts only here. Codes 2, 3 and 4 (a
                                        // repeat within 60 seconds) and other codes leave the
                                        // button usable.
                                        MyToast.showMiddle("验证码已发送，请注意查收");
                                        countDownTimer.start();
                                    } else if (inviteCode.getCode() == 2) {
                                        MyToast.showMiddle("参数错误");
                                    } else if (inviteCode.getCode() == 3) {
                                        MyToast.showMiddle("该账号不存在");
                                    } else if (inviteCode.getCode() == 4) {
                                        MyToast.showMiddle("60s内请勿重复发送");
                                    } else {
                                        MyToast.showMiddle("发送验证码失败");
                                    }
                                }

                                @Override
                                public void error(AppError error) {
                                    c_dialog.dismiss();

                                    // On a request failure, the button goes back to enabled, full
                                    // opacity and the retry label, whatever the timer did.
                                    countDownTimer.cancel();
                                    btnCode.setAlpha(1.0f);
                                    btnCode.setEnabled(true);
                                    btnCode.setText("重新获取");

                                    MyToast.show(error);
                                }
                            });
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when the code button was never used with a mobile number filled in,
        // hence the check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Each flag is just whether its field has at least one character, and whitespace
            // counts.
            boolean login_mobile_flag = false;

            boolean login_password_flag = false;
            boolean login_code_flag = false;

            if (edMobile.getText().length() > 0) {
                login_mobile_flag = true;
            } else {
                login_mobile_flag = false;
            }

            if (edPassword.getText().length() > 0) {
                login_password_flag = true;
            } else {
                login_password_flag = false;
            }

            if (edCode.getText().length() > 0) {
                login_code_flag = true;
            } else {
                login_code_flag = false;
            }

            // The delete and show-password controls follow the password field alone.
            if (login_password_flag) {
                imgDelete.setVisibility(View.VISIBLE);
                cbxShowPassword.setVisibility(View.VISIBLE);
            } else {
                imgDelete.setVisibility(View.GONE);
                cbxShowPassword.setVisibility(View.GONE);
            }

            // Reset turns on only when all three flags are true. For example, with mobile and
            // password filled but the code empty, the button stays at half opacity and disabled.
            if (login_mobile_flag && login_password_flag && login_code_flag) {
                toReset.setAlpha(1f);
                toReset.setEnabled(true);
            } else {
                toReset.setAlpha(0.5f);
                toReset.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
