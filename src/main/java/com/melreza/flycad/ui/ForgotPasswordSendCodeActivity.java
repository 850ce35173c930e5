/*
 * Handles the verification-code step of password recovery. It reads a phone number from the
 * "phone" intent extra, shows it in a message, and starts a 60-second countdown that locks the
 * resend button. Typing a code enables the next button, which asks the server to validate the
 * phone and code. On success it opens ForgotPasswordModifyActivity with the same phone and code
 * and closes itself. The resend button requests a new "reset" code and restarts the same timer,
 * and onDestroy cancels that timer.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.widget.MyToast;

public class ForgotPasswordSendCodeActivity extends BaseActivity {
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.txt_codemessage)
    TextView txtMessage;
    /**
     * Read once in initView and reused by the message, the validation call and the resend call; it
     * is null when the extra is absent.
     */
    private String phone;
    /**
     * Created and started in initView, then restarted after each successful resend; btnCode's
     * handler relies on initView having run first.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        // The layout must hold every id bound by the binding class, because a missing id makes
        // binding fail.
        return R.layout.activity_forgot_password_modify;
    }

    @Override
    protected void initView() {
        // If the extra is missing, phone is null and string concatenation below prints it as
        // "null".
        phone=getIntent().getStringExtra("phone");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow asks for confirmation; only the positive button finishes, while the
                // null negative listener just dismisses the dialog.
                new AlertDialog.Builder(ForgotPasswordSendCodeActivity.this)
                        .setMessage(R.string.prompt_title)
                        .setPositiveButton(R.string.prompt_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.prompt_no, null).create().show();
            }
        });
        String a_have=getResources().getString(R.string.forgot_password_have);
        String a_sent=getResources().getString(R.string.forgot_password_sent);
        // The phone sits between two resource strings, separated by single spaces.
        txtMessage.setText(a_have+" "+phone+" "+a_sent);
        // The next button's state follows the code field from the first edit on; before any typing
        // it keeps whatever the layout declares.
        textChange textChange=new textChange();
        edCode.addTextChangedListener(textChange);
        // Runs 60000 ms in 1000 ms ticks; integer division truncates, so a tick at 59,870 ms
        // remaining shows "59s".
        countDownTimer=new CountDownTimer(60000,1000){
            @Override
            public void onTick(long l) {
                // Disabling on every tick keeps the button locked for the whole run, including
                // after a restart.
                btnCode.setEnabled(false);
                btnCode.setAlpha(0.5f);
                btnCode.setText(l/1000+"s");
            }

            @Override
            public void onFinish() {
                // Only the finish callback re-enables the button and restores full opacity.
                btnCode.setAlpha(1f);
                btnCode.setEnabled(true);
                btnCode.setText(R.string.resend);
            }
        };
        // Started at once, so resend stays locked for the first 60 seconds after the screen opens.
        countDownTimer.start();
    }

    @OnClick(R.id.btn_next)
    public void btnDetermine(View view){
        // An empty code sends no request; the watcher also keeps the button disabled while the
        // field is empty.
        if (TextUtils.isEmpty(edCode.getText()))return;
        Api.service().validationCode(phone,edCode.getText().toString()).enqueue(new CB<Void>() {
            @Override
            public void success(Void res) {
                Intent intent=new Intent(ForgotPasswordSendCodeActivity.this,ForgotPasswordModifyActivity.class);
                intent.putExtra("phone",phone);
                // The code is read again when the reply arrives, so text edited during the request
                // is what gets passed on.
                intent.putExtra("code",edCode.getText().toString());
                startActivity(intent);
                // Finishing removes this screen, so back from the next screen does not return
                // here.
                finish();
            }

            @Override
            public void error(AppError error) {
                MyToast.show(error);
            }
        });
    }

    @OnClick(R.id.btn_code)
    public void btnCode(View view){
        // The timer restarts only on success, so a failed request leaves the button enabled for
        // another try.
        Api.service().code(phone,"reset").enqueue(new CB<Void>() {
            @Override
            public void success(Void o) {
                // Calling start() again restarts the countdown from the full 60 seconds.
                countDownTimer.start();
            }

            @Override
            public void error(AppError error) {
                MyToast.show(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching btnCode after the activity is destroyed.
        countDownTimer.cancel();
    }

    @OnClick(R.id.txt_goregister)
    public void goRegister(View view){
        // Switches to registration and finishes this screen.
        startActivity(new Intent(this,RegisterActivity.class));
        finish();
    }

    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The field is read directly rather than through charSequence; both hold the same text
            // at this point.
            boolean isCodeFilled=edCode.getText().length()>0;
            if (isCodeFilled){
                btn_next.setAlpha(1f);
                btn_next.setEnabled(true);
            }else {
                btn_next.setAlpha(0.5f);
                btn_next.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

}
