/*
 * Lets the signed-in user change their display name. initView fills the input from the cached user
 * and adds a text watcher that turns the commit button on only while the input has text. On
 * commit, the name is sent together with the user's token. Result code 1 updates and saves the
 * cached user, broadcasts the RLOGIN action and closes the screen. Any other code only shows a
 * toast.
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

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.InviteCode;
import com.melreza.flycad.pojo.MyUser;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.ClearEditText;
import com.melreza.flycad.widget.MyToast;

public class ModifyNameActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.name_input)
    ClearEditText nameInput;
    @BindView(R.id.commit)
    Button commit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is used directly, so this depends on setSupportActionBar having just
        // installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // TextUtils.isEmpty is true for both null and empty, so a missing cached name leaves the
        // field blank.
        if (!TextUtils.isEmpty(MyApp.getApp().getMyUser().getData().getName())) {
            nameInput.setText(MyApp.getApp().getMyUser().getData().getName());
        } else {
            nameInput.setText("");
        }

        // The watcher is attached after the first setText, so filling in the name does not fire
        // it, and the button keeps its layout state until the user edits.
        textChange change = new textChange();
        nameInput.addTextChangedListener(change);
    }

    @OnClick(R.id.commit)
    public void onClick(View view) {
        // Input that is only whitespace is ignored, but the untrimmed text is what gets sent
        // below.
        if (TextUtils.isEmpty(nameInput.getTextString().trim()))
            return;
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        Api.service().resetName(MyApp.getApp().getMyUser().getData().getToken(),
                nameInput.getTextString()).enqueue(new CB<InviteCode>() {
            @Override
            public void success(InviteCode inviteCode) {
                // The dialog is dismissed first so no branch leaves it showing.
                dialog.dismiss();
                if (inviteCode.getCode() == 1) {
                    MyToast.showMiddle("昵称修改成功");
                    MyUser user = MyApp.getApp().getMyUser();
                    // The name saved locally is read from the input when the reply arrives, not
                    // when the request was made.
                    user.getData().setName(nameInput.getTextString());
                    MyApp.getApp().saveMyUser(user);
                    // Sends the RLOGIN action to any registered receiver after the updated user
                    // has been saved.
                    MyApp.getApp().sendBroadcast(new Intent("RLOGIN"));
                    finish();
                } else if (inviteCode.getCode() == 2) {
                    MyToast.showMiddle("参数错误");
                } else {
                    MyToast.showMiddle("修改失败");
                }
            }

            @Override
            public void error(AppError error) {
                dialog.dismiss();
                MyToast.showMiddle(error);
            }
        });
    }

    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Any character, including a space, makes hasName true. For example, one space enables
            // the button at full opacity, while empty text sets it to half opacity and disables
            // it.
            boolean hasName = false;

            if (nameInput.getText().length() > 0) {
                hasName = true;
            } else {
                hasName = false;
            }

            if (hasName) {
                commit.setAlpha(1f);
                commit.setEnabled(true);
            } else {
                commit.setAlpha(0.5f);
                commit.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
