/*
 * Drives a password reset screen where the user enters an account, a new password and a
 * verification code. One text watcher keeps the reset button enabled only while all three fields
 * hold text. The same watcher shows the delete and show-password controls while the password is
 * non-empty. All clicks go through one onClick switch: the code button asks the server to send a
 * code and starts a 60-second countdown on success, and the reset button submits the three values
 * and closes the screen when the server reports success. The countdown timer field is shared by
 * the click handler, its network callbacks and onDestroy.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.InviteCode;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.base.BrowerActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.ClearEditText;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;

public class ForgotPasswordModifyActivity extends BaseActivity {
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
    @BindView(R.id.agree_checkbox)
    CheckBox agreeCheckbox;
    @BindView(R.id.to_reset)
    Button toReset;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Stays null until a code request passes the empty-account check, and is replaced by a new
     * timer on each such request; onDestroy depends on that null state.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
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
        // One watcher instance serves all three inputs, so the button states are recomputed after
        // an edit to any of them.
        textChange change = new textChange();
        edMobile.addTextChangedListener(change);
        edPassword.addTextChangedListener(change);
        edCode.addTextChangedListener(change);

    }


    @OnClick({R.id.to_reset, R.id.btn_code, R.id.to_agreement, R.id.to_login, R.id.img_delete, R.id.help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help:
                // Builds a bottom-anchored dialog from a popup layout that is reused here with
                // only its first option shown, relabelled as contact customer service.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                View popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_view_trans_linecolor_model, null);
                builder.setView(popupView);
                final AlertDialog l_dialog = builder.show();
                Window window = l_dialog.getWindow();
                l_dialog.getWindow().setGravity(Gravity.BOTTOM);
                l_dialog.getWindow().setBackgroundDrawable(null);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                l_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // Converts dp to pixels: 10dp left and right, none on top and 20dp below, so the
                // full-width sheet sits slightly above the screen's bottom edge.
                window.getDecorView().setPadding(
                        (int) TDevice.dpToPixel(10),
                        0,
                        (int) TDevice.dpToPixel(10),
                        (int) TDevice.dpToPixel(20));

                final TextView tv_bw = popupView.findViewById(R.id.bw);
                final TextView tv_colour = popupView.findViewById(R.id.colour);
                tv_bw.setText("联系客服");
                // Hides the second option and its divider, leaving only the customer service row
                // and the cancel button.
                tv_colour.setVisibility(View.GONE);
                popupView.findViewById(R.id.driver).setVisibility(View.GONE);
                popupView.findViewById(R.id.bw).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        l_dialog.dismiss();
                        TDevice.customerService(mContext);
                    }
                });
                popupView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        l_dialog.dismiss();
                    }
                });
                break;
            case R.id.to_login:
                finish();
                break;
            case R.id.img_delete:
                // Clears only the password; the watcher then sees an empty password and hides this
                // icon and the show-password toggle.
                edPassword.setText("");
                break;
            case R.id.btn_code:
                // Without an account there is no recipient, so a hint toast is shown and no timer
                // or request is created.
                if (TextUtils.isEmpty(edMobile.getText())) {
                    MyToast.showMiddle(getResources().getString(R.string.hint_account));
                    return;
                }
                // Runs for 60000 ms with 1000 ms ticks. Each tick disables and dims the button and
                // shows the whole seconds left, so 59400 ms left shows "59s". onFinish restores
                // the button with the resend label. The timer is only built here and is started
                // when the server confirms the send.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btnCode.setEnabled(false);
                        btnCode.setAlpha(0.5f);
                        btnCode.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        btnCode.setAlpha(1f);
                        btnCode.setEnabled(true);
                        btnCode.setText(R.string.resend);
                    }
                };

                final LoadingDialog c_dialog = new LoadingDialog(mContext);
                c_dialog.show();
                Api.service().modifyCode(edMobile.getText().toString()).enqueue(new CB<InviteCode>() {
                    @Override
                    public void success(InviteCode o) {
                        c_dialog.dismiss();
                        // Only result code 1 starts the countdown; codes 2 to 4 show specific
                        // reasons such as an unknown account or a repeat within 60s, and any other
                        // value shows a generic failure.
                        if (o.getCode() == 1) {
                            MyToast.showMiddle("发送验证码成功");
                            countDownTimer.start();
                        } else if (o.getCode() == 2) {
                            MyToast.showMiddle("参数错误");
                        } else if (o.getCode() == 3) {
                            MyToast.showMiddle("该账号不存在");
                        } else if (o.getCode() == 4) {
                            MyToast.showMiddle("60s内请勿重复发送");
                        } else {
                            MyToast.showMiddle("发送验证码失败");
                        }
                    }

                    @Override
                    public void error(AppError error) {
                        c_dialog.dismiss();
                        // On error the timer is cancelled and the button goes back to its initial
                        // get-code label, not the resend label used when a countdown ends.
                        countDownTimer.cancel();
                        btnCode.setAlpha(1f);
                        btnCode.setEnabled(true);
                        btnCode.setText(R.string.get_verification_code);
                        MyToast.show(error);
                    }
                });
                break;
            case R.id.to_agreement: {
                Intent intent = new Intent(this, BrowerActivity.class);
                intent.putExtra("url", "http://www.agreement.example/xieyi.html");
                intent.putExtra("title", getResources().getString(R.string.user_agreement));
                startActivity(intent);
            }
            break;
            case R.id.to_reset: {

                if (TextUtils.isEmpty(edMobile.getText()) && TextUtils.isEmpty(edPassword.getText())
                        && TextUtils.isEmpty(edCode.getText())) return;
                // Passwords shorter than 6 characters are refused locally before any request is
                // sent; a 5-character password only shows a toast.
                if (edPassword.getText().length() < 6) {
                    MyToast.showMiddle("密码不能少于6位数");
                    return;
                }


                final LoadingDialog dialog = new LoadingDialog(mContext);
                dialog.show();

                Api.service().resetPassword(edMobile.getText().toString(), edPassword.getText().toString(),
                        edCode.getText().toString()).enqueue(new CB<InviteCode>() {
                    @Override
                    public void success(InviteCode o) {
                        dialog.dismiss();
                        // Code 1 closes this screen after a success toast. Codes 2 to 5 each name
                        // a reason, such as a wrong code or an unknown account, and other values
                        // give a generic failure. In those cases the screen stays open so the user
                        // can correct the input.
                        if (o.getCode() == 1) {
                            MyToast.showMiddle("重置密码成功");
                            finish();
                        } else if (o.getCode() == 2) {
                            MyToast.showMiddle("参数错误");
                        } else if (o.getCode() == 3) {
                            MyToast.showMiddle("密码长度不正确");
                        } else if (o.getCode() == 4) {
                            MyToast.showMiddle("该账号不存在");
                        } else if (o.getCode() == 5) {
                            MyToast.showMiddle("验证码错误");
                        } else {
                            MyToast.showMiddle("修改失败");
                        }
                    }

                    @Override
                    public void error(AppError error) {
                        dialog.dismiss();
                        MyToast.show(error);
                    }
                });
            }
            break;
            default:
                break;
        }

    }


    /**
     * 显示和隐藏密码
     */
    @OnCheckedChanged(R.id.cbx_showpassword)
    public void onCheckedPassword(CompoundButton checkBox, boolean isChecked) {
        //切换密码输入框显示方式
        if (isChecked) {
            // Keeps the text class and switches only the password variation, so characters show in
            // plain text while checked and are masked otherwise.
            edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The watcher ignores which field changed and rereads all three texts on every change, so each
     * edit leaves the controls consistent with the whole form.
     */
    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean isPhoneNumberFilled = edMobile.getText().length() > 0;
            boolean isPasswordFilled = edPassword.getText().length() > 0;
            boolean isCodeFilled = edCode.getText().length() > 0;

            // The delete icon and the show-password toggle are shown only while there is password
            // text to clear or reveal.
            if (isPasswordFilled) {
                imgDelete.setVisibility(View.VISIBLE);
                cbxShowPassword.setVisibility(View.VISIBLE);
            } else {
                imgDelete.setVisibility(View.GONE);
                cbxShowPassword.setVisibility(View.GONE);
            }

            // Reset is enabled at full opacity only when all three fields are non-empty; otherwise
            // it is disabled and dimmed to half opacity.
            if (isPhoneNumberFilled && isPasswordFilled && isCodeFilled) {
                toReset.setAlpha(1f);
                toReset.setEnabled(true);
            } else {
                toReset.setAlpha(0.5f);
                toReset.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
