/*
 * Walks through the settings screens under Robolectric against the stub server, signing in through
 * AccountSteps.signIn first wherever an account is needed. Each screen is built fresh after
 * sign-in and reads the login state during setup, as the first test's two builds show. Flows
 * continue through the intents returned by awaitStarted. The tests check three kinds of outcome:
 * the toasts, the "flycadlogin" preferences and the broadcast actions recorded by broadcasts().
 * The ActivityController is kept where a pause and resume must show a change made by a later
 * screen.
 */
package com.melreza.flycad.ui;

import static com.melreza.flycad.ui.AccountSteps.awaitStarted;
import static com.melreza.flycad.ui.AccountSteps.awaitToast;
import static com.melreza.flycad.ui.AccountSteps.broadcasts;
import static com.melreza.flycad.ui.AccountSteps.click;
import static com.melreza.flycad.ui.AccountSteps.passwordLogin;
import static com.melreza.flycad.ui.AccountSteps.signIn;
import static com.melreza.flycad.ui.AccountSteps.toast;
import static com.melreza.flycad.ui.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Settings: the settings screen and each of its targets, account
 * settings with rename, change password, cancel account and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A number used only by this class, registered by signIn with "secret1".
     */
    private static final String PHONE = "13800000021";

    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void settingsLeadToEachTargetClearTheCacheAndLogOut() throws Exception {
        // Signed out, the account entry and the bottom area are both gone.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.accountSafe.getVisibility());
        assertEquals(View.GONE, settings.bottom.getVisibility());

        signIn(rule.server(), PHONE, "secret1");
        // A new activity is built after signIn because the first one read the signed-out state
        // during setup.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        settings = controller.get();
        assertEquals(View.VISIBLE, settings.accountSafe.getVisibility());
        click(settings.accountSafe);
        awaitStarted(settings, AccountSettingActivity.class);
        click(settings.findViewById(R.id.cad_set));
        awaitStarted(settings, TransOutSetActivity.class);
        click(settings.findViewById(R.id.about_app));
        Intent about = awaitStarted(settings, AboutActivity.class);
        AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The about page shows the version as "版本 V1.0".
        assertEquals("版本 V1.0", ((TextView) aboutPage.findViewById(R.id.about_version)).getText().toString());

        // A file inside a subdirectory checks that clearing removes nested entries as well,
        // leaving the cache directory empty.
        File cached = new File(settings.getCacheDir(), "img/a.png");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        click(settings.findViewById(R.id.clear_cache));
        assertEquals("缓存已清除", toast());
        assertEquals(0, settings.getCacheDir().list().length);

        click(settings.findViewById(R.id.logout));
        assertFalse(MyApp.getApp().isLogin());
        // Logout removes the saved token from the "flycadlogin" preferences and broadcasts
        // UPRADIOGROUP.
        assertNull(MyApp.getApp().getSharedPreferences("flycadlogin", Context.MODE_PRIVATE).getString("m_token", null));
        assertTrue(broadcasts().contains("UPRADIOGROUP"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void renamesTheAccount() throws Exception {
        signIn(rule.server(), PHONE, "secret1");
        ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        AccountSettingActivity account = controller.get();
        // The name shown after signIn is "小明", and the rename screen is filled with it.
        assertEquals("小明", ((TextView) account.findViewById(R.id.account_name)).getText().toString());
        click(account.findViewById(R.id.modify_name));
        Intent i = awaitStarted(account, ModifyNameActivity.class);

        ModifyNameActivity rename = Robolectric.buildActivity(ModifyNameActivity.class, i).setup().get();
        assertEquals("小明", rename.nameInput.getText().toString());
        type(rename.nameInput, "");
        // An empty name disables commit.
        assertFalse(rename.commit.isEnabled());
        type(rename.nameInput, "大明");
        click(rename.commit);
        awaitToast("昵称修改成功");
        assertTrue(rename.isFinishing());
        // The new name is saved as "m_name", and RLOGIN is broadcast.
        assertEquals("大明", MyApp.getApp().getSharedPreferences("flycadlogin", Context.MODE_PRIVATE).getString("m_name", null));
        assertTrue(broadcasts().contains("RLOGIN"));
        // Pausing and resuming the kept controller makes the account screen read the name again.
        controller.pause().resume();
        assertEquals("大明", ((TextView) account.findViewById(R.id.account_name)).getText().toString());

        // an unknown token is refused by the server
        MyApp.getApp().getMyUser().getData().setToken("stale");
        // Built without the intent extras, this screen still sends the rename request.
        rename = Robolectric.buildActivity(ModifyNameActivity.class).setup().get();
        type(rename.nameInput, "老明");
        click(rename.commit);
        awaitToast("参数错误");
    }

    @Test
    public void changesThePasswordByCode() throws Exception {
        StubServer server = rule.server();
        signIn(server, PHONE, "secret1");
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        click(account.findViewById(R.id.modify_password));
        Intent i = awaitStarted(account, ModifyPasswordActivity.class);

        ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class, i).setup().get();
        type(page.edMobile, "13800000029");
        click(page.btnCode);
        // A number with no account is refused by the server before any code is sent.
        awaitToast("该账号不存在");
        type(page.edMobile, PHONE);
        click(page.btnCode);
        awaitToast("验证码已发送，请注意查收");
        String code = server.smsCode(PHONE);
        type(page.edCode, code);
        type(page.edPassword, "12345");
        click(page.toReset);
        // The short password is refused on the device, even with the correct code typed.
        assertEquals("密码不能少于6位数", toast());
        type(page.edCode, code.equals("000000") ? "111111" : "000000");
        type(page.edPassword, "secret2");
        click(page.toReset);
        awaitToast("验证码错误");
        type(page.edCode, code);
        click(page.toReset);
        awaitToast("密码修改成功");
        assertTrue(page.isFinishing());
        // Success stores the new password in the user record, and it then signs in.
        assertEquals("secret2", MyApp.getApp().getMyUser().getData().getPassword());
        assertEquals("登录成功", passwordLogin(PHONE, "secret2"));
    }

    @Test
    public void cancelsTheAccountByCode() throws Exception {
        StubServer server = rule.server();
        signIn(server, PHONE, "secret1");
        ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        AccountSettingActivity account = controller.get();
        click(account.findViewById(R.id.cancel_account));
        Intent i = awaitStarted(account, LogOutActivity.class);

        LogOutActivity page = Robolectric.buildActivity(LogOutActivity.class, i).setup().get();
        assertEquals(PHONE, page.accountInput.getText().toString());
        type(page.edCode, "123456");
        click(page.commit);
        // Committing before any code is sent gets the server's "该账号未发送验证码".
        awaitToast("该账号未发送验证码");
        click(page.btnCode);
        awaitToast("发送验证码成功");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(page.btnCode);
        // Unlike the register screen's toast, this one has no trailing newline.
        awaitToast("60s内请勿重复发送");
        String code = server.smsCode(PHONE);
        type(page.edCode, "12345");
        // A five-digit code disables commit.
        assertFalse(page.commit.isEnabled());
        type(page.edCode, code.equals("000000") ? "111111" : "000000");
        click(page.commit);
        awaitToast("验证码错误");
        type(page.edCode, code);
        click(page.commit);
        awaitToast("注销成功");
        assertFalse(MyApp.getApp().isLogin());
        assertTrue(broadcasts().contains("RLOGIN"));
        assertTrue(broadcasts().contains("CANCELACCOUNT"));
        assertTrue(page.isFinishing());
        // A null server token shows that the cancellation also ended the server session.
        assertNull(server.token(PHONE));
        // Resuming the account settings after cancellation makes them finish.
        controller.pause().resume();
        assertTrue(account.isFinishing());
    }

    @Test
    public void accountSettingsLogOut() throws Exception {
        signIn(rule.server(), PHONE, "secret1");
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertEquals("账号：" + PHONE, ((TextView) account.findViewById(R.id.account_phone)).getText().toString());
        click(account.findViewById(R.id.btn_logout));
        assertFalse(MyApp.getApp().isLogin());
        assertEquals("已退出登录", toast());
        assertNull(MyApp.getApp().getSharedPreferences("flycadlogin", Context.MODE_PRIVATE).getString("m_token", null));
        // Logging out here clears the token but keeps "m_account", so the number can be filled in
        // again.
        assertEquals(PHONE, MyApp.getApp().getSharedPreferences("flycadlogin", Context.MODE_PRIVATE).getString("m_account", null));
        assertTrue(broadcasts().contains("UPRADIOGROUP"));
        assertTrue(account.isFinishing());
    }
}
