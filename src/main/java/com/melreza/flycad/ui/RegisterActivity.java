/*
 * Registration form with phone, SMS code and password. A single TextWatcher enables the register
 * button only while all three fields hold text, and shows the clear and show-password controls
 * only while the password is non-empty. btnCode asks the server for a code and, on success, starts
 * a 60-second countdown that locks the code button. register checks the password length, hashes
 * the password and submits it, then moves to LoginActivity on success. The public methods taking a
 * View are click handlers.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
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

import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.User;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.base.BrowerActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.ClearEditText;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;

/**
 * 旧版注册页（找回密码向导里的“注册”链接进入）：手机号、验证码和密码一起提交，
 * 验证码走旧接口 code(mobile,"register")，注册走 regist，密码以 MD5 上传，成功后去登录页。
 */
public class RegisterActivity extends BaseActivity {

    public Toolbar toolbar;
    EditText edCode;
    ClearEditText edPhone;
    EditText edLoginPassword;
    Button btnRegister;
    Button btnCode;
    ImageView imgDeletePassword;
    CheckBox cbxShowPassword;

    /**
     * Created once in initView and reused for every resend: start() restarts it from 60 s, and
     * onDestroy cancels it so no tick touches the button after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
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

        // One watcher instance serves all three fields because it re-reads every field on each
        // change rather than using the changed text.
        textChange change = new textChange();
        edPhone.addTextChangedListener(change);
        edCode.addTextChangedListener(change);
        edLoginPassword.addTextChangedListener(change);

        // 60000 ms in total with a tick every 1000 ms. The label is the whole number of seconds
        // left, so 42500 ms shows "42s", and onFinish unlocks the button with the resend text.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is locked from the ticks rather than before the request, so it stays
                // usable until the server confirms that a code was sent.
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
    }

    //获取验证码
    public void btnCode(View view) {
        // Only emptiness is checked here; the phone text is sent as typed, together with the fixed
        // purpose "register".
        if (TextUtils.isEmpty(edPhone.getTextString())) {
            MyToast.showMiddle(getResources().getString(R.string.hint_account));
            return;
        }
        Api.service().code(edPhone.getTextString(), "register").enqueue(new CB<Void>() {
            @Override
            public void success(Void o) {
                MyToast.showMiddle("已发送验证码，请注意查收");
                countDownTimer.start();
            }

            @Override
            public void error(AppError error) {
                // On failure the countdown never starts, so the user can ask again at once.
                MyToast.showMiddle(error);
            }
        });
    }

    //注册
    public void register(View view) {
        // Empty fields return silently because the watcher already keeps the button disabled in
        // that state. The length rule is checked only here, so a 5-character password is refused
        // with a toast.
        if (TextUtils.isEmpty(edPhone.getTextString()) || TextUtils.isEmpty(edCode.getText())
                || TextUtils.isEmpty(edLoginPassword.getText())) {
            return;
        }
        if (edLoginPassword.getText().length() < 6) {
            MyToast.showMiddle("密码不能少于6位数");
            return;
        }
        // Both callbacks dismiss the dialog, so it closes whichever way the request ends.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // The MD5 digest of the password is sent, not the typed text; regist takes phone, digest
        // and code in that order.
        String md5 = TDevice.string2MD5(edLoginPassword.getText().toString());
        Api.service().regist(edPhone.getTextString(), md5, edCode.getText().toString()).enqueue(new CB<User>() {
            @Override
            public void success(User res) {
                dialog.dismiss();
                MyToast.show("注册成功");
                startActivity(new Intent(mContext, LoginActivity.class));
                // Finishing removes this form, so going back from the login page does not return
                // to it.
                finish();
            }

            @Override
            public void error(AppError error) {
                dialog.dismiss();
                MyToast.showMiddle(error);
            }
        });
    }

    public void deletePassword(View view) {
        // Setting empty text fires the watcher, which hides the clear icon and show-password box
        // and disables the register button again.
        edLoginPassword.setText("");
    }

    /**
     * Both branches keep TYPE_CLASS_TEXT and only swap the password variation, visible when
     * checked and masked otherwise.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            edLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            edLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    public void goLogin(View view) {
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }

    //用户协议
    public void openAgreement(View view) {
        // The agreement opens in the in-app browser activity, which receives the address under
        // "url" and a localized title under "title".
        Intent intent = new Intent(mContext, BrowerActivity.class);
        intent.putExtra("url", "http://www.agreement.example/xieyi.html");
        intent.putExtra("title", getResources().getString(R.string.user_agreement));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    /**
     * Only onTextChanged does any work; it runs on each edit in any of the three fields.
     */
    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean hasPassword = edLoginPassword.getText().length() > 0;
            if (hasPassword) {
                imgDeletePassword.setVisibility(View.VISIBLE);
                cbxShowPassword.setVisibility(View.VISIBLE);
            } else {
                imgDeletePassword.setVisibility(View.GONE);
                cbxShowPassword.setVisibility(View.GONE);
            }
            if (edPhone.getText().length() > 0 && edCode.getText().length() > 0 && hasPassword) {
                btnRegister.setAlpha(1f);
                btnRegister.setEnabled(true);
            } else {
                btnRegister.setAlpha(0.5f);
                btnRegister.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
