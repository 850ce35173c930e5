/*
 * Signs a user in with an account and a password. initView fills the account field from the
 * "account" extra and attaches one watcher to both fields. The watcher shows the clear and
 * show-password controls only while a password is typed, and enables the login button only for a
 * non-empty account and a password of six or more characters. onClick re-checks the input and the
 * agreement checkbox, passes the password through TDevice.string2MD5 and calls passLogin. On code
 * 1 it hands the user to MyApp.login, sends two broadcasts and closes; code 5 opens a dialog
 * offering code login or setting a password.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.MyUser;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.ClearEditText;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;

/***
 * 账号密码登录
 */
public class LoginPasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.ed_mobile)
    ClearEditText edMobile;

    @BindView(R.id.ed_password)
    EditText edPassword;

    @BindView(R.id.cbx_showpassword)
    CheckBox cbxShowPassword;

    /**
     * Its click clears only the password field; the watcher keeps it visible only while that field
     * has text.
     */
    @BindView(R.id.img_delete)
    ImageView imgDelete;

    @BindView(R.id.to_login)
    Button toLogin;

    @BindView(R.id.agree_checkbox)
    CheckBox agreeCheckbox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_password_login;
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

        //传递账号
        String str = getIntent().getStringExtra("account");
        // Only a non-empty extra replaces the field. This runs before the watcher is attached, so
        // it does not update the login button; that waits for the next edit.
        if (!TextUtils.isEmpty(str)) {
            edMobile.setText(str);
        }

        textChange textChange = new textChange();
        edMobile.addTextChangedListener(textChange);
        // One watcher instance serves both fields, because it reads both fields directly rather
        // than the text passed to it.
        edPassword.addTextChangedListener(textChange);
    }

    @OnCheckedChanged(R.id.cbx_showpassword)
    public void onCheckedPassword(CompoundButton buttonView, boolean isChecked) {
        // The visible-password variation shows the characters and the password variation masks
        // them. Both combine with TYPE_CLASS_TEXT, since a variation only applies together with a
        // class.
        if (isChecked) {
            edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            edPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    @OnClick({R.id.code_login, R.id.img_delete, R.id.to_register, R.id.to_agreement, R.id.to_login, R.id.help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                edPassword.setText("");
                break;
            case R.id.code_login://验证码登录
                // Goes back to the code login screen and finishes, so the two login screens swap
                // rather than stack.
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
            case R.id.to_register:
                startActivity(new Intent(mContext, RegisterNewActivity.class));
                finish();
                break;
            case R.id.to_agreement:
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pub.example/html/ft/privacy.html"));
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.help://找回密码
                // Unlike the help sheet in LoginActivity, both options stay visible here. The
                // first is labelled for customer service, and the second is relabelled and opens
                // ForgotPasswordModifyActivity.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                View dialogView = LayoutInflater.from(mContext).inflate(R.layout.popup_view_trans_linecolor_model, null);
                builder.setView(dialogView);
                final AlertDialog l_dialog = builder.show();
                Window window = l_dialog.getWindow();
                l_dialog.getWindow().setGravity(Gravity.BOTTOM);
                l_dialog.getWindow().setBackgroundDrawable(null);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                l_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.getDecorView().setPadding((int) TDevice.dpToPixel(10), 0, (int) TDevice.dpToPixel(10), (int) TDevice.dpToPixel(20));
                ((TextView) dialogView.findViewById(R.id.bw)).setText("联系客服");
                ((TextView) dialogView.findViewById(R.id.colour)).setText("找回密码");
                dialogView.findViewById(R.id.bw).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//联系客服
                        l_dialog.dismiss();
                        TDevice.customerService(mContext);
                    }
                });
                dialogView.findViewById(R.id.colour).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//找回密码
                        l_dialog.dismiss();
                        startActivity(new Intent(mContext, ForgotPasswordModifyActivity.class));
                    }
                });
                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        l_dialog.dismiss();
                    }
                });

                break;
            case R.id.to_login://登录
                if (TextUtils.isEmpty(edMobile.getText()) && TextUtils.isEmpty(edPassword.getText())) {
                    MyToast.showMiddle("请输入正确的手机号码");
                    return;
                }
                // Six characters is the minimum, the same threshold the watcher uses to enable the
                // button. For example, "12345" stops here with a toast.
                if (edPassword.getText().length() < 6) {
                    MyToast.showMiddle("密码不能少于6位数");
                    return;
                }
                if (!agreeCheckbox.isChecked()) {
                    MyToast.showMiddle("注册/登录前请先勾选隐私协议");
                    return;
                }
                LoadingDialog dialog = new LoadingDialog(mContext);
                dialog.show();
                // The typed password is passed through TDevice.string2MD5, and only that result
                // goes to passLogin with the account text.
                String psd = TDevice.string2MD5(edPassword.getText().toString());
                Api.service().passLogin(edMobile.getText().toString(), psd).enqueue(new CB<MyUser>() {
                    @Override
                    public void success(MyUser bean) {
                        dialog.dismiss();
                        // Code 1 is success; 2, 3 and 4 each map to a message; 5 opens loginFail;
                        // any other value shows a generic failure.
                        if (bean.getCode() == 1) {
                            MyToast.showMiddle("登录成功");
                            // When the server returns no name, a masked form of the typed account
                            // from TDevice.maskPhoneNumber becomes the display name.
                            if (TextUtils.isEmpty(bean.getData().getName())) {
                                String mobile = edMobile.getText().toString();
                                bean.getData().setName(TDevice.maskPhoneNumber(mobile));
                            }
                            bean.getData().setPassword(edPassword.getText().toString());
                            // The user is handed to MyApp.login before "RLOGIN" and "UPRADIOGROUP"
                            // are sent, so any receiver of those broadcasts runs after that call.
                            MyApp.getApp().login(bean);
                            Intent intent = new Intent("RLOGIN");
                            MyApp.getApp().sendBroadcast(intent);

                            Intent intent1 = new Intent("UPRADIOGROUP");
                            MyApp.getApp().sendBroadcast(intent1);

                            finish();
                        } else if (bean.getCode() == 2) {
                            MyToast.showMiddle("参数错误");
                        } else if (bean.getCode() == 3) {
                            MyToast.showMiddle("该账号不存在");
                        } else if (bean.getCode() == 4) {
                            MyToast.showMiddle("密码不正确");
                        } else if (bean.getCode() == 5){
                            loginFail();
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
                break;
            default:
                break;
        }
    }

    /**
     * 密码为空提示
     */
    private void loginFail() {
        // Shown for result code 5. It offers code login, setting a password, or cancel in a dialog
        // whose box is set to three quarters of the screen width.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_dialog_tip_one, null);
        builder.setView(view);
        view.findViewById(R.id.box)
                .setLayoutParams(new LinearLayout.LayoutParams((int) (TDevice.getScreenWidth() * 3f / 4), ViewGroup.LayoutParams.WRAP_CONTENT));
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside taps no longer close the dialog; the back key still can, since setCancelable is
        // left at its default.
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the typed account as the "account" extra to LoginSetPasswordActivity.
                // dismiss still runs after finish, because finish only schedules the activity's
                // end.
                Intent intent = new Intent(mContext, LoginSetPasswordActivity.class);
                intent.putExtra("account", edMobile.getText().toString());
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Recomputes from both fields on every change to either one. For example, account "a" with
     * password "12345" shows the password controls but keeps login disabled at half alpha, and a
     * sixth character enables it.
     */
    class textChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean hasMobile = edMobile.getText().length() > 0;
            boolean hasPassword = edPassword.getText().length() > 0;
            if (hasPassword) {
                imgDelete.setVisibility(View.VISIBLE);
                cbxShowPassword.setVisibility(View.VISIBLE);
            } else {
                imgDelete.setVisibility(View.GONE);
                cbxShowPassword.setVisibility(View.GONE);
            }
            if (hasMobile && edPassword.getText().length() >= 6) {
                toLogin.setAlpha(1f);
                toLogin.setEnabled(true);
            } else {
                toLogin.setAlpha(0.5f);
                toLogin.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
