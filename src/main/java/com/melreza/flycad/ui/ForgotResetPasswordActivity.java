/*
 * Password screen shared by reset and registration. It reads the "_phone", "_code" and "_type"
 * extras, with type defaulting to 1, and relabels the login layout for password entry. Confirming
 * requires a non-empty password of at least 6 characters, MD5-hashes it through TDevice, and sends
 * it with phone and code. Type 1 calls resetPwd and then opens RepasswordActivity. Any other type
 * calls regist and then opens LoginActivity. A LoadingDialog covers the request, and with type 1
 * both the toolbar and the back key ask before leaving.
 */
package com.melreza.flycad.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.User;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;

public class ForgotResetPasswordActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sub_title)
    TextView subTitle;
    @BindView(R.id.ed_userinput)
    EditText edUserPassword;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.cbx_showpassword)
    CheckBox cbxShowPassword;
    @BindView(R.id.txt_forgetpassword)
    TextView txtForgetpassword;
    @BindView(R.id.btn_login)
    ImageView btnLogin;
    @BindView(R.id.to_register)
    LinearLayout toRegister;
    @BindView(R.id.to_login)
    LinearLayout toLogin;
    private int type;//1:重置密码，其他：注册
    private String phone;
    private String code;

    @Override
    protected int getLayoutId() {
        // The login layout is reused, so initView hides and relabels some of its views.
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        phone=getIntent().getStringExtra("_phone");
        code=getIntent().getStringExtra("_code");
        // A missing "_type" extra yields 1, which selects the reset path throughout.
        type=getIntent().getIntExtra("_type",1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is asked only on the reset path; any other type closes immediately.
                if (type==1){
                    new AlertDialog.Builder(ForgotResetPasswordActivity.this)
                            .setMessage(R.string.prompt_title)
                            .setPositiveButton(R.string.prompt_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setNegativeButton(R.string.prompt_no, null).create().show();
                }else {
                    finish();
                }
            }
        });
        // Exactly one of the two links is shown, chosen by type.
        if (type==1){
            toRegister.setVisibility(View.VISIBLE);
            toLogin.setVisibility(View.GONE);
        }else {
            toLogin.setVisibility(View.VISIBLE);
            toRegister.setVisibility(View.GONE);
        }
        // The forget-password link is always hidden on this screen.
        txtForgetpassword.setVisibility(View.GONE);
        title.setText("设置密码");
        subTitle.setText("正在为账号"+phone+"设置密码");
        edUserPassword.setHint("密码");
        // The field starts masked, and onCheckedPassword switches between this variation and the
        // visible one.
        edUserPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        textChange textChange=new textChange();
        edUserPassword.addTextChangedListener(textChange);
    }

    @OnClick(R.id.img_delete)
    public void delete(View view){
        edUserPassword.setText("");
    }
    @OnClick(R.id.login)
    public void goLogin(View view){
        // Opens LoginActivity and finishes this screen.
        startActivity(new Intent(mContext,LoginActivity.class));
        finish();
    }
    @OnClick(R.id.btn_login)
    public void btnRePassword(View view){
        // An empty field does nothing silently, while a short one shows a message; a 5-character
        // entry stops at the length check without a request.
        if (TextUtils.isEmpty(edUserPassword.getText())) return;
        if (edUserPassword.getText().length()<6){
            MyToast.showMiddle("密码不能少于6位数");
            return;
        }
        // The dialog is shown before either request and dismissed in every callback, so both
        // success and error close it.
        final LoadingDialog dialog=new LoadingDialog(this);
        dialog.show();
        if (type==1){
            // Only the MD5 digest of the typed password is sent, together with the code received
            // from the previous step.
            String md5=TDevice.string2MD5(edUserPassword.getText().toString());
            Api.service().resetPwd(phone,md5,code).enqueue(new CB<Void>() {
                @Override
                public void success(Void body) {
                    dialog.dismiss();
                    // After a successful reset, this screen finishes so back does not return to
                    // it.
                    startActivity(new Intent(ForgotResetPasswordActivity.this,RepasswordActivity.class));
                    finish();
                }

                @Override
                public void error(AppError error) {
                    dialog.dismiss();
                    MyToast.showMiddle(error);
                }
            });
        }else {
            String md5=TDevice.string2MD5(edUserPassword.getText().toString());
            // The returned User is not used; success only shows a message and moves to login.
            Api.service().regist(phone,md5,code).enqueue(new CB<User>() {
                @Override
                public void success(User res) {
                    dialog.dismiss();
                    MyToast.show("注册成功");
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                }

                @Override
                public void error(AppError error) {
                    dialog.dismiss();
                    MyToast.showMiddle(error);
                }
            });
        }
    }
    @OnCheckedChanged(R.id.cbx_showpassword)
    public void onCheckedPassword(CompoundButton buttonView,boolean isChecked){
        // The whole input type is replaced, switching between the visible and masked password
        // variations.
        if (isChecked){
            edUserPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else {
            edUserPassword.setInputType(InputType.TYPE_CLASS_TEXT|
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the toolbar's navigation rule so both exits behave the same.
        if (type==1){
            new AlertDialog.Builder(ForgotResetPasswordActivity.this)
                    .setMessage(R.string.prompt_title)
                    .setPositiveButton(R.string.prompt_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.prompt_no, null).create().show();
        }else {
            finish();
        }
    }

    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The confirm icon and the visibility of the delete and show-password controls follow
            // whether the field holds any text.
            boolean isPasswordFilled=edUserPassword.getText().length()>0;
            if (isPasswordFilled){
                btnLogin.setImageDrawable(getResources().getDrawable(R.drawable.icon_yes));
                imgDelete.setVisibility(View.VISIBLE);
                cbxShowPassword.setVisibility(View.VISIBLE);
            }else {
                btnLogin.setImageDrawable(getResources().getDrawable(R.drawable.icon_no));
                imgDelete.setVisibility(View.GONE);
                cbxShowPassword.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

}
