/*
 * Screen where the user types the verification code sent to a phone number passed in the launching
 * Intent, has the server check it, and then moves on to the password reset screen. initView reads
 * "login_type" (default 1) and "phone", switches which links are visible, and starts a 60-second
 * timer that keeps the resend button disabled. A successful resend restarts that timer, and a
 * failed one cancels it and re-enables the button. The confirm button's icon tracks whether the
 * code field is empty, and the timer is cancelled when the activity is destroyed.
 */
package com.melreza.flycad.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.widget.MyToast;

public class RetrieveVerificationCodeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sub_title)
    TextView subTitle;
    @BindView(R.id.ed_userinput)
    EditText edCode;
    @BindView(R.id.btn_login)
    ImageView btnLogin;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.txt_forgetpassword)
    TextView txtForgetpassword;
    @BindView(R.id.txt_goregister)
    TextView txtGoregister;
    @BindView(R.id.to_register)
    LinearLayout toRegister;
    @BindView(R.id.to_login)
    LinearLayout toLogin;


    /**
     * Shared by initView, the btnCode callbacks and onDestroy; it is created and first started in
     * initView, so the click handlers and onDestroy rely on initView having run.
     */
    private CountDownTimer countDownTimer;
    private String phone;
    /**
     * Value of the "login_type" extra, or 1 when the extra is absent. Type 1 selects the
     * confirm-before-leaving back arrow, the register links and the "reset" purpose when
     * resending, and the type is forwarded as "_type" after validation.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {

        // A launch without this extra takes the type 1 path in every branch below.
        type = getIntent().getIntExtra("login_type", 1);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With type 1 the back arrow asks first: only the positive button finishes, and
                // the negative button just dismisses the dialog. Any other type finishes at once.
                if (type==1){
                    new AlertDialog.Builder(RetrieveVerificationCodeActivity.this)
                            .setMessage(R.string.prompt_title)
                            .setPositiveButton(R.string.prompt_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setNegativeButton(R.string.prompt_no,null)
                            .create().show();
                }else{
                    finish();
                }
            }
        });

        // getStringExtra returns null when the extra is missing; the value is used as-is in the
        // subtitle and in both API calls.
        phone = getIntent().getStringExtra("phone");

        // Type 1 shows the register row and the go-register link and hides the login row and the
        // forgot-password link. Other types swap only the two rows and leave both links at their
        // layout defaults.
        if (type==1){
            toRegister.setVisibility(View.VISIBLE);
            toLogin.setVisibility(View.GONE);
            txtForgetpassword.setVisibility(View.GONE);
            txtGoregister.setVisibility(View.VISIBLE);
        }else{
            toLogin.setVisibility(View.VISIBLE);
            toRegister.setVisibility(View.GONE);
        }

        title.setText("输入验证码");
        subTitle.setText("验证码已发送至" + phone);
        btnCode.setVisibility(View.VISIBLE);
        edCode.setHint("");

        textChange change = new textChange();
        edCode.addTextChangedListener(change);

        // 60 s countdown with 1 s ticks; each tick disables the resend button and shows the whole
        // seconds left, e.g. 59999 ms shows 59 because the integer division truncates.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnCode.setEnabled(false);
                btnCode.setTextColor(getResources().getColor(R.color.text_wechat_desc));
                btnCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                btnCode.setEnabled(true);
                btnCode.setTextColor(getResources().getColor(R.color.vip_des));
                btnCode.setText("重新获取");
            }
        };
        // Started immediately, matching the subtitle that says a code was already sent, so
        // resending is locked for the first minute.
        countDownTimer.start();
    }

    @OnClick(R.id.btn_login)
    public void btnDetermine(View v) {
        // An empty field sends no request; textChange shows this state with the icon_no drawable.
        if (TextUtils.isEmpty(edCode.getText())) return;
        // On success the phone, the entered code and the type go to ForgotResetPasswordActivity
        // and this screen closes. On error the server's error is toasted and the user stays to
        // retry. The code is read from the field again inside the callback, so any edit made while
        // the request is pending is what gets forwarded.
        Api.service().validationCode(phone, edCode.getText().toString()).enqueue(new CB<Void>() {
            @Override
            public void success(Void json) {
                Intent intent = new Intent(RetrieveVerificationCodeActivity.this, ForgotResetPasswordActivity.class);
                intent.putExtra("_phone", phone);
                intent.putExtra("_code", edCode.getText().toString());
                intent.putExtra("_type",type);
                startActivity(intent);
                finish();
            }

            @Override
            public void error(AppError error) {
                MyToast.showMiddle(error);
            }
        });
    }

    @OnClick(R.id.btn_code)
    public void btnCode(View v) {
        // The purpose is "reset" for type 1 and "register" for any other type.
        String purpose = "register";  //注册
        if (type==1){
            purpose = "reset";   //忘记密码
        }

        // On success the countdown restarts from 60 s. On failure it is cancelled and the button
        // gets the same enabled look that onFinish gives, so the user can try again right away.
        Api.service().code(phone, purpose).enqueue(new CB<Void>() {
            @Override
            public void success(Void json) {
                countDownTimer.start();
            }

            @Override
            public void error(AppError error) {
                countDownTimer.cancel();
                btnCode.setEnabled(true);
                btnCode.setTextColor(getResources().getColor(R.color.vip_des));
                btnCode.setText("重新获取");
                MyToast.showMiddle(error);
            }
        });
    }

    /**
     * Bound to the R.id.login view, which has no field in this class; it opens LoginActivity and
     * closes this screen.
     */
    @OnClick(R.id.login)
    public void goLogin(View view) {
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }


    /**
     * Opens RegisterActivity and finishes, so pressing back from registration does not return
     * here.
     */
    @OnClick(R.id.txt_goregister)
    public void goRegister(View v){
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending ticks from touching the button after the activity is gone.
        countDownTimer.cancel();
    }

    /**
     * Sets the confirm button to icon_yes when the field has text and to icon_no when it is empty;
     * only onTextChanged does any work.
     */
    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean hasCode = edCode.getText().length() > 0;
            if (hasCode) {
                btnLogin.setImageDrawable(getResources().getDrawable(R.drawable.icon_yes));
            } else {
                btnLogin.setImageDrawable(getResources().getDrawable(R.drawable.icon_no));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


}
