/*
 * Lets a signed-in user set a login password by confirming a verification code sent to their
 * account. Three input fields share one TextWatcher, which shows the password controls and enables
 * the finish button. onClick() either requests a code, starting a 60-second resend countdown only
 * if the server accepts, or submits the account, password and code and maps the numeric result
 * codes to messages. On success the cached user is marked as having a password, a "RESETACCOUNT"
 * broadcast goes out and the screen closes.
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

import com.melreza.flycad.MyApp;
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

public class LoginSetPasswordActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.ed_mobile)
    ClearEditText edMobile;// 手机号
    @BindView(R.id.ed_password)
    EditText edPassword;// 密码
    @BindView(R.id.ed_code)
    EditText edCode;// 验证码
    @BindView(R.id.img_delete)
    ImageView imgDelete;// 密码输入框删除图标
    @BindView(R.id.btn_code)
    Button btnCode;// 获取验证码
    @BindView(R.id.cbx_showpassword)
    CheckBox cbxShowPassword;// 显示密码或隐藏密码
    @BindView(R.id.btn_ok)
    Button btnOK;// 完成

    /**
     * Replaced by a new timer on every code request and started only after the server confirms
     * sending; it stays null until the first request.
     */
    private CountDownTimer countDownTimer;
    String account = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_set_password;
    }


    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up navigation just finishes this activity, and nothing entered is kept.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        account = MyApp.getApp().getMyUser().getData().getAccount();
        if (!TextUtils.isEmpty(account)) {
            // The prefill happens before the watcher is attached below, so it does not trigger
            // onTextChanged(); the finish button keeps its layout state until the first edit in
            // any field.
            edMobile.setText(account);
        }
        // One instance serves all three fields and rereads every field on each change, so it does
        // not matter which field fired.
        textChange t = new textChange();
        edMobile.addTextChangedListener(t);
        edPassword.addTextChangedListener(t);
        edCode.addTextChangedListener(t);
    }

    // 多个输入框输入监听类
    @Override
    protected void onDestroy() {
        // Cancelling keeps a running countdown from calling onTick() on the button after the
        // activity is destroyed.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean hasMobile = edMobile.getText().length() > 0;
            boolean hasPassword = edPassword.getText().length() > 0;
            boolean hasCode = edCode.getText().length() > 0;

            // 密码输入框监听，显示和隐藏“删除”标志
            if (hasPassword) {
                imgDelete.setVisibility(View.VISIBLE);
                cbxShowPassword.setVisibility(View.VISIBLE);
            } else {
                imgDelete.setVisibility(View.GONE);
                cbxShowPassword.setVisibility(View.GONE);
            }

            // 根据输入设置“完成”按钮是否可以点击
            if (hasMobile & edPassword.getText().length() >= 6 & hasCode) {
                btnOK.setAlpha(1f);
                btnOK.setEnabled(true);
            } else {
                btnOK.setAlpha(0.5f);
                btnOK.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    @OnCheckedChanged(R.id.cbx_showpassword)
    public void onCheckedPassword(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Switching the variation shows or masks the existing text without changing it.
            edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @OnClick({R.id.img_delete, R.id.btn_ok, R.id.btn_code, R.id.to_login, R.id.help})
    public void onClick(View view) {
        // Every id in the annotation is handled here; any other id falls through to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.img_delete:
                edPassword.setText("");
                break;
            case R.id.btn_ok://完成
                // Returns silently only when all three fields are empty; if any one is filled, the
                // request goes on to the length check and then to the server.
                if (TextUtils.isEmpty(edMobile.getText()) && TextUtils.isEmpty(edPassword.getText()) && TextUtils.isEmpty(edCode.getText())) {
                    return;
                }
                if (edPassword.getText().length() < 6) {
                    MyToast.showMiddle("密码不能少于6位数");
                    return;
                }
                // Both callbacks dismiss the loading dialog before anything else, so it closes on
                // every response and on failure.
                final LoadingDialog dialog = new LoadingDialog(mContext);
                dialog.show();
                Api.service().resetPassword(edMobile.getText().toString(), edPassword.getText().toString(), edCode.getText().toString()).enqueue(new CB<InviteCode>() {
                    @Override
                    public void success(InviteCode data) {
                        dialog.dismiss();
                        // Code 1 means success; codes 2 to 5 each get their own message, and any
                        // other value gets a generic failure message.
                        if (data.getCode() == 1) {
                            MyToast.showMiddle("密码设置成功");
                            // Marks the cached user as having a password. The broadcast is sent
                            // through the application object, so any receiver registered for the
                            // "RESETACCOUNT" action receives it.
                            MyApp.getApp().getMyUser().getData().setHaspwd(1);
                            Intent intent = new Intent("RESETACCOUNT");
                            MyApp.getApp().sendBroadcast(intent);
                            finish();
                        } else if (data.getCode() == 2) {
                            MyToast.showMiddle("参数错误");
                        } else if (data.getCode() == 3) {
                            MyToast.showMiddle("密码长度不正确");
                        } else if (data.getCode() == 4) {
                            MyToast.showMiddle("该账号不存在");
                        } else if (data.getCode() == 5) {
                            MyToast.showMiddle("验证码错误");
                        } else {
                            MyToast.showMiddle("设置失败");
                        }
                    }

                    @Override
                    public void error(AppError error) {
                        dialog.dismiss();
                        MyToast.show(error);
                    }
                });
                break;
            case R.id.btn_code:
                if (TextUtils.isEmpty(edMobile.getText())) {
                    MyToast.showMiddle(getResources().getString(R.string.hint_account));
                    return;
                }
                // The timer runs 60 000 ms in total with a tick every 1 000 ms; it is built here
                // but not started.
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        btnCode.setEnabled(false);
                        btnCode.setAlpha(0.5F);
                        // Integer division truncates, so 45 300 ms remaining shows 45.
                        btnCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
                    }

                    @Override
                    public void onFinish() {//计时完毕时触发
                        btnCode.setAlpha(1F);
                        btnCode.setEnabled(true);
                        btnCode.setText("重新获取");
                    }
                };
                //请求发送验证码
                final LoadingDialog c_dialog = new LoadingDialog(mContext);
                c_dialog.show();
                // Code 4 reports a repeat request within 60 seconds, the same length as the local
                // countdown.
                Api.service().modifyCode(edMobile.getText().toString()).enqueue(new CB<InviteCode>() {
                    @Override
                    public void success(InviteCode data) {
                        c_dialog.dismiss();
                        if (data.getCode() == 1) {
                            MyToast.showMiddle("已发送验证码，请注意查收");
                            // Because the timer starts only on success, a rejected request leaves
                            // the button clickable.
                            countDownTimer.start();
                        } else if (data.getCode() == 2) {
                            MyToast.showMiddle("参数错误");
                        } else if (data.getCode() == 3) {
                            MyToast.showMiddle("该账号不存在");
                        } else if (data.getCode() == 4) {
                            MyToast.showMiddle("60s内请勿重复发送\n");
                        } else {
                            MyToast.showMiddle("发送验证码失败");
                        }


                    }

                    @Override
                    public void error(AppError error) {
                        c_dialog.dismiss();
                        // The new timer never started on this path; the button is set back to its
                        // clickable "重新获取" state either way.
                        countDownTimer.cancel();
                        btnCode.setAlpha(1F);
                        btnCode.setEnabled(true);
                        btnCode.setText("重新获取");
                        MyToast.show(error);
                    }
                });
                break;
            case R.id.help:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
                // Reuses a shared popup layout: the first entry is relabelled as customer service,
                // and the driver and colour rows are hidden.
                View v = LayoutInflater.from(this.mContext).inflate(R.layout.popup_view_trans_linecolor_model, null);
                builder.setView(v);
                // show() has already created and displayed the dialog, so the window changes below
                // act on a visible window.
                final AlertDialog l_dialog = builder.show();
                Window dWindow = l_dialog.getWindow();
                l_dialog.getWindow().setGravity(Gravity.BOTTOM);
                l_dialog.getWindow().setBackgroundDrawable(null);
                dWindow.setBackgroundDrawableResource(android.R.color.transparent);
                // A full-width window as tall as its content.
                l_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Padding on the decor view keeps the popup card away from the screen's side and
                // bottom edges, and the transparent background lets that gap show through.
                dWindow.getDecorView().setPadding((int) TDevice.dpToPixel(10f), 0, (int) TDevice.dpToPixel(10f), (int) TDevice.dpToPixel(20f));
                TextView bw = v.findViewById(R.id.bw);
                bw.setText("联系客服");
                v.findViewById(R.id.driver).setVisibility(View.GONE);
                TextView colour = v.findViewById(R.id.colour);
                colour.setVisibility(View.GONE);
                v.findViewById(R.id.bw).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        l_dialog.dismiss();
                        TDevice.customerService(mContext);
                    }
                });
                v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        l_dialog.dismiss();

                    }
                });
                break;
            case R.id.to_login:
                // Opens the login screen and finishes this one, so pressing back does not return
                // here.
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

}
