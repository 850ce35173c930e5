/*
 * Lets the user request a login verification code for an account typed into one field, and links
 * to the other ways to sign in. initView sets up the toolbar and fills the field from the stored
 * user account. It also attaches a watcher that enables the send button only while the field has
 * text, and registers a receiver that closes the screen on the "WXLOGIN" broadcast; onDestroy
 * unregisters that receiver. The send button, or the keyboard's done or enter key, reaches
 * onClick. onClick checks the field and the agreement checkbox, then sendCode calls the server,
 * and a result code of 1 moves on to LoginSuccessActivity with the typed account.
 */
package com.melreza.flycad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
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
import com.melreza.flycad.utils.WxLogin;
import com.melreza.flycad.widget.MyToast;

/**
 * 手机号登录页
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Read by the watcher, the editor action listener and sendCode; its text becomes both the
     * request parameter and the "userCount" extra.
     */
    @BindView(R.id.ed_userinput)
    ClearEditText edUserInput;

    @BindView(R.id.agree_checkbox)
    CheckBox agreeCheckbox;

    @BindView(R.id.send_code)
    Button sendCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_login;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so an action bar exists here; the
        // listener below makes the up arrow close this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The watcher is attached before setText, so both branches below fire onTextChanged once.
        // With no stored account, the empty text leaves the send button disabled at half alpha.
        textChange textChange = new textChange();
        edUserInput.addTextChangedListener(textChange);

        // Pre-fills the field with the account held on the app's current user, when one is set.
        if (!TextUtils.isEmpty(MyApp.getApp().getMyUser().getData().getAccount())) {
            edUserInput.setText(MyApp.getApp().getMyUser().getData().getAccount());
        } else {
            edUserInput.setText("");
        }

        edUserInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_DONE covers the soft keyboard's done key, and the enter key check
                // covers key events, where event is non-null. Returning true consumes the action
                // even when the field is empty.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    if (!TextUtils.isEmpty(edUserInput.getText())) {
                        // Only an entry of exactly 11 characters goes on to the send-code path,
                        // where onClick repeats its own empty-field and checkbox checks. For
                        // example, 10 characters shows a toast instead.
                        if (edUserInput.getText().toString().length() == 11) {
                            LoginActivity.this.onClick(sendCode);
                        } else {
                            MyToast.showMiddle("请输入正确的账号");
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Kept in a field so onDestroy can unregister it; any "WXLOGIN" broadcast closes this
        // screen.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("WXLOGIN")) {
                    finish();
                }
            }
        };
        // Registered on mContext, so onDestroy must unregister on the same context or the receiver
        // stays registered after the activity is gone.
        mContext.registerReceiver(receiver, new IntentFilter("WXLOGIN"));
    }

    /**
     * Handles all six bound views. The editor action listener also calls it directly with
     * sendCode, so the send path can start from a tap or from the keyboard.
     */
    @OnClick({R.id.send_code, R.id.password_login, R.id.to_register, R.id.to_agreement, R.id.wx_login, R.id.help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code:
                // Only emptiness is checked on this path; the 11-character rule applies only to
                // the keyboard route above.
                if (edUserInput.getText().length() == 0) {
                    MyToast.showMiddle("请输入正确的手机号码");
                    return;
                }
                if (!agreeCheckbox.isChecked()) {
                    MyToast.showMiddle("注册/登录前请先勾选隐私协议");
                    return;
                }
                sendCode();
                break;
            case R.id.password_login:
                // Passes the stored account, not the typed text, as the "account" extra, which
                // LoginPasswordActivity uses to pre-fill its field.
                Intent intent = new Intent(mContext, LoginPasswordActivity.class);
                if (!TextUtils.isEmpty(MyApp.getApp().getMyUser().getData().getAccount())) {
                    intent.putExtra("account", MyApp.getApp().getMyUser().getData().getAccount());
                }
                startActivity(intent);
                // Finishing here lets the two login screens replace each other instead of
                // stacking.
                finish();
                break;
            case R.id.to_register:
                startActivity(new Intent(mContext, RegisterNewActivity.class));
                finish();
                break;
            case R.id.to_agreement:
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pub.example/html/ft/privacy.html"));
                // FLAG_ACTIVITY_NEW_TASK opens the privacy page in whatever app handles
                // ACTION_VIEW for it, in its own task.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.wx_login:
                WxLogin.loginWx();
                break;
            case R.id.help:
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // Reuses a three-option layout for the help sheet. The first option is relabelled
                // to the customer-service text, and the divider and second option are hidden.
                View dialogView = LayoutInflater.from(mContext).inflate(R.layout.popup_view_trans_linecolor_model, null);
                builder.setView(dialogView);
                final AlertDialog l_dialog = builder.show();
                Window window = l_dialog.getWindow();
                // Bottom gravity, a transparent background, full width, 10dp side padding and 20dp
                // bottom padding place the dialog as a sheet along the bottom edge. These window
                // settings are applied after show().
                l_dialog.getWindow().setGravity(Gravity.BOTTOM);
                l_dialog.getWindow().setBackgroundDrawable(null);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                l_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.getDecorView().setPadding((int) TDevice.dpToPixel(10), 0, (int) TDevice.dpToPixel(10), (int) TDevice.dpToPixel(20));
                ((TextView) dialogView.findViewById(R.id.bw)).setText("联系客服");
                dialogView.findViewById(R.id.driver).setVisibility(View.GONE);
                dialogView.findViewById(R.id.colour).setVisibility(View.GONE);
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
            default:
                break;
        }
    }

    /**
     * Shows a loading dialog and sends the typed account. Both callbacks dismiss the dialog first,
     * so it never stays up after a reply or an error.
     */
    private void sendCode(){
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        Api.service().sendCode(edUserInput.getText().toString()).enqueue(new CB<InviteCode>() {
            @Override
            public void success(InviteCode bean) {
                dialog.dismiss();
                int code = bean.getCode();
                // Code 1 means the code was sent; 3 and 4 have their own messages, and every other
                // value falls through to the generic missing-parameters message.
                if (code == 1) {
                    Intent intent = new Intent(mContext, LoginSuccessActivity.class);
                    // The typed account travels as "userCount" to LoginSuccessActivity, and finish
                    // removes this screen from the back stack.
                    intent.putExtra("userCount", edUserInput.getText().toString());
                    startActivity(intent);
                    finish();
                } else if (code == 3){
                    MyToast.showMiddle("60s内请勿重复发送");
                } else if (code == 4){
                    MyToast.showMiddle("发送验证码失败");
                } else{
                    MyToast.showMiddle("参数不全");
                }
            }

            @Override
            public void error(AppError error) {
                dialog.dismiss();
                MyToast.showMiddle(error);
            }
        });
    }

    /**
     * Null until initView runs; the null check in onDestroy covers a destroy that happens before
     * registration.
     */
    private BroadcastReceiver receiver = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    /**
     * Keeps sendCode enabled at full alpha only while the field is non-empty, otherwise disabled
     * at half alpha. It reads the field directly rather than the s parameter.
     */
    class textChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean hasInput = edUserInput.getText().length() > 0;
            if (hasInput) {
                sendCode.setAlpha(1f);
                sendCode.setEnabled(true);
            } else {
                sendCode.setAlpha(0.5f);
                sendCode.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
