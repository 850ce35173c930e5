/*
 * Registers an account from a mobile number, a password and an SMS code. initView sets up the
 * toolbar and one TextWatcher shared by the three fields; the watcher shows or hides the password
 * helpers and enables or disables the register button. Clicks routed to onClick can request a code
 * (which starts a 60-second countdown on success), submit the registration, open the privacy page,
 * show a help dialog, or switch to login. The countdown timer is the only state kept between
 * calls, and onDestroy cancels it.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.net.Uri;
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
import android.view.ViewGroup;
import android.view.Window;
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
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.ClearEditText;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;

/**
 * Registration by mobile number, password and SMS verification code. Views are bound through
 * RegisterNewActivity_ViewBinding, and every click arrives at onClick.
 */
public class RegisterNewActivity extends BaseActivity {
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
    @BindView(R.id.to_register)
    Button toRegister;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * The countdown most recently built for the code button. Each code request replaces it, and
     * onDestroy cancels it so its ticks stop touching views once the activity is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        // Layout for this screen. It must contain every id that RegisterNewActivity_ViewBinding
        // requires.
        return R.layout.activity_my_register;
    }

    @Override
    protected void initView() {

        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so getSupportActionBar returns the toolbar's action
        // bar here. The up arrow it shows is handled by the navigation listener below, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One watcher serves all three fields because it rereads every field on each change
        // instead of using the edited text.
        textChange textChange = new textChange();
        edMobile.addTextChangedListener(textChange);
        edPassword.addTextChangedListener(textChange);
        edCode.addTextChangedListener(textChange);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first code request.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 监听输入框变化
     */
    class textChange implements TextWatcher {
        /**
         * Left empty because onTextChanged recomputes all of the state.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The three fields are read directly, so the result is the same whichever field
            // triggered the callback.
            boolean mobileFilled = edMobile.getText().length() > 0;
            boolean passwordFilled = edPassword.getText().length() > 0;
            boolean codeFilled = edCode.getText().length() > 0;

            // The clear icon and the show-password checkbox appear only while the password is
            // non-empty. Emptying the password hides them again.
            if (passwordFilled) {
                imgDelete.setVisibility(View.VISIBLE);
                cbxShowPassword.setVisibility(View.VISIBLE);
            } else {
                imgDelete.setVisibility(View.GONE);
                cbxShowPassword.setVisibility(View.GONE);
            }

            // Register is enabled only when the mobile is non-empty, the password has at least six
            // characters and the code is non-empty. For example, with mobile and code filled and
            // password "12345" the length is 5, so the button stays disabled at half alpha until a
            // sixth character is typed.
            if (mobileFilled && edPassword.getText().length() >= 6 && codeFilled) {
                toRegister.setAlpha(1);
                toRegister.setEnabled(true);
            } else {
                toRegister.setAlpha(.5f);
                toRegister.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @OnCheckedChanged(R.id.cbx_showpassword)
    public void onCheckedPassword(CompoundButton buttonView, boolean isChecked) {
        // Switching between the visible-password and password input variants shows or masks the
        // text. The binding routes cbx_showpassword's checked changes here.
        if (isChecked) {
            edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }


    /**
     * One handler serves six views, told apart by id. A new id needs an entry in this annotation
     * list, a matching forward in the binding, and a case below.
     */
    @OnClick({R.id.img_delete, R.id.btn_code, R.id.to_register, R.id.to_agreement, R.id.help, R.id.to_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete:
                // setText fires the TextWatcher, so clearing the password also hides the clear
                // icon and the checkbox and disables register.
                edPassword.setText("");
                break;

            case R.id.btn_code:
                // No request is sent without a mobile number; a hint toast is shown instead.
                if (TextUtils.isEmpty(edMobile.getText())) {
                    MyToast.showMiddle(getResources().getString(R.string.hint_account));
                } else {
                    // The timer is built before the request but only started when the server
                    // reports success, so a failed request leaves the button usable. It counts 60
                    // s in 1 s steps. Each tick disables the button and shows the whole seconds
                    // left; for example, 42000 ms left shows 42.
                    countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            btnCode.setEnabled(false);
                            btnCode.setAlpha(.5f);
                            btnCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends, the button is re-enabled and shows the
                            // resend label.
                            btnCode.setAlpha(1f);
                            btnCode.setEnabled(true);
                            btnCode.setText(R.string.resend);
                        }

                    };

                    // The loading dialog covers the request and is dismissed on both success and
                    // error.
                    final LoadingDialog c_dialog = new LoadingDialog(mContext);
                    c_dialog.show();
                    Api.service().regCode(edMobile.getText().toString()).enqueue(new CB<InviteCode>() {
                        @Override
                        public void success(InviteCode inviteCode) {
                            c_dialog.dismiss();
                            // Result code 1 means the code was sent, and it is the only result
                            // that starts the countdown. Codes 2, 3 and 4 each get their own
                            // toast, and any other value gets a generic failure toast.
                            if (inviteCode.getCode() == 1) {
                                MyToast.showMiddle("发送验证码成功");
                                countDownTimer.start();
                            } else if (inviteCode.getCode() == 2) {
                                MyToast.showMiddle("参数错误");
                            } else if (inviteCode.getCode() == 3) {
                                MyToast.showMiddle("该账号已存在");
                            } else if (inviteCode.getCode() == 4) {
                                MyToast.showMiddle("60s内请勿重复发送\n");
                            } else {
                                MyToast.showMiddle("发送验证码失败");
                            }
                        }

                        @Override
                        public void error(AppError e) {
                            c_dialog.dismiss();
                            // On a failed request the timer was never started. The button is reset
                            // to the initial get-code label, not the resend label.
                            countDownTimer.cancel();
                            btnCode.setAlpha(1f);
                            btnCode.setEnabled(true);
                            btnCode.setText(R.string.get_verification_code);
                            MyToast.show(e);
                        }
                    });

                }
                break;

            case R.id.to_register:
                // Returns silently only when all three fields are empty. If any field is filled,
                // the checks below run in order: first the six-character password minimum, then
                // the agreement checkbox.
                if (TextUtils.isEmpty(edMobile.getText()) && TextUtils.isEmpty(edPassword.getText()) && TextUtils.isEmpty(edCode.getText())) {
                    return;
                } else if (edPassword.getText().length() < 6) {
                    MyToast.showMiddle("密码不能少于6位数");
                } else if (!agreeCheckbox.isChecked()) {
                    MyToast.showMiddle("注册/登录前请先勾选隐私协议");
                } else {
                    final LoadingDialog dialog = new LoadingDialog(mContext);
                    dialog.show();
                    Api.service().mRegister(edMobile.getText().toString()
                            , edPassword.getText().toString()
                            , edCode.getText().toString()).enqueue(new CB<InviteCode>() {
                        @Override
                        public void success(InviteCode inviteCode) {
                            dialog.dismiss();
                            // Code 1 opens the password-login screen with the mobile number passed
                            // as extra "account", then finishes this screen. Codes 2 to 5 get
                            // their own toasts, and any other value gets a generic failure toast.
                            if (inviteCode.getCode() == 1) {
                                MyToast.showMiddle("注册成功");
                                Intent intent = new Intent(mContext, LoginPasswordActivity.class);
                                intent.putExtra("account", edMobile.getText().toString());
                                startActivity(intent);
                                finish();
                            } else if (inviteCode.getCode() == 2) {
                                MyToast.showMiddle("参数错误");
                            } else if (inviteCode.getCode() == 3) {
                                MyToast.showMiddle("密码长度不正确");
                            } else if (inviteCode.getCode() == 4) {
                                MyToast.showMiddle("该账号已存在");
                            } else if (inviteCode.getCode() == 5) {
                                MyToast.showMiddle("验证码错误");
                            } else {
                                MyToast.showMiddle("注册失败");
                            }
                        }

                        @Override
                        public void error(AppError e) {
                            dialog.dismiss();
                            MyToast.show(e);
                        }
                    });
                }
                break;

            case R.id.to_agreement:
                // The privacy page opens in whatever app handles ACTION_VIEW for this URI.
                // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-host.example/html/ft/privacy.html"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.help:
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                final LayoutInflater inflater = LayoutInflater.from(mContext);
                // The help dialog reuses a shared popup layout. Below, its bw entry is relabelled
                // as the contact option, and the driver and colour entries are hidden.
                final View view = inflater.inflate(R.layout.popup_view_trans_linecolor_model, null, false);
                builder.setView(view);
                // The window is adjusted after show() returns: it sits at the bottom at full
                // width, with a transparent background and 10 dp side and 20 dp bottom padding on
                // the decor view.
                final AlertDialog l_dialog = builder.show();
                Window window = l_dialog.getWindow();
                l_dialog.getWindow().setGravity(Gravity.BOTTOM);
                l_dialog.getWindow().setBackgroundDrawable(null);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                l_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.getDecorView().setPadding((int) TDevice.dpToPixel(10), 0, (int) TDevice.dpToPixel(10), (int) TDevice.dpToPixel(20));

                TextView contact = view.findViewById(R.id.bw);
                contact.setText("联系客服");
                view.findViewById(R.id.driver).setVisibility(View.GONE);
                view.findViewById(R.id.colour).setVisibility(View.GONE);

                // Both buttons dismiss the dialog. bw also hands off to TDevice.customerService
                // with this context.
                view.findViewById(R.id.bw).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        l_dialog.dismiss();
                        TDevice.customerService(mContext);
                    }
                });

                view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        l_dialog.dismiss();
                    }
                });
                break;

            case R.id.to_login:
                // Finishing after starting LoginActivity takes this screen off the back stack.
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
        }
    }
}
