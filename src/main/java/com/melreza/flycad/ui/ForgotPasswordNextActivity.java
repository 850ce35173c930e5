/*
 * Runs the first step of password recovery: the user enters a phone number and the screen asks the
 * server to send a code to it with the "reset" argument. The watcher enables the next button only
 * while the phone field has text. On success the screen opens ForgotPasswordSendCodeActivity with
 * the number as the "phone" extra and closes itself. A link sends the user to registration
 * instead.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.ClearEditText;
import com.melreza.flycad.widget.MyToast;

public class ForgotPasswordNextActivity extends BaseActivity{

    @BindView(R.id.ed_userphone)
    ClearEditText edUserPhone;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.btn_next)
    Button btn_next;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password_next;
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
        textChange change = new textChange();
        edUserPhone.addTextChangedListener(change);
    }

    @OnClick(R.id.txt_goregister)
    public void goRegister(View view) {
        // Opens registration and finishes, so this screen is not left on the back stack.
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    @OnClick(R.id.btn_next)
    public void btnNext(View view) {
        // An empty number returns silently without a request or a loading dialog.
        if (TextUtils.isEmpty(edUserPhone.getTextString())){
            return;
        }
        final LoadingDialog l_dialog = new LoadingDialog(this);
        l_dialog.show();
        // The reply body is not read; only success or error decides whether to move on.
        Api.service().code(edUserPhone.getTextString(),"reset").enqueue(new CB<Void>() {
            @Override
            public void success(Void o) {
                l_dialog.dismiss();
                Intent intent = new Intent(ForgotPasswordNextActivity.this, ForgotPasswordSendCodeActivity.class);
                // The number is read again when the response arrives, so the extra holds the
                // field's text at that moment.
                intent.putExtra("phone",edUserPhone.getTextString().toString());
                startActivity(intent);
                finish();
            }

            @Override
            public void error(AppError error) {
                l_dialog.dismiss();
                MyToast.show(error);
            }
        });
    }

    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text enables the button; an empty field dims it to half opacity and
            // disables it.
            boolean isPhoneNumberFilled = edUserPhone.getTextString().length() > 0;
            if (isPhoneNumberFilled) {
                btn_next.setAlpha(1f);
                btn_next.setEnabled(true);
            } else {
                btn_next.setAlpha(0.5f);
                btn_next.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
