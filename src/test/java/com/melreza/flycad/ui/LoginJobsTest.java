/*
 * Robolectric tests for the three ways of signing in (SMS code, password, WeChat) against a local
 * stub server provided by StubServerRule. Each test builds the screens itself, replaying the
 * intent one screen starts into the next, and drives them with the AccountSteps helpers: it types,
 * clicks, then polls the looper until a toast, an activity start or a sign-in shows up. Checks
 * cover the toasts for each server answer, which input never reaches the server, and what a
 * successful sign-in leaves behind: the stored token and user, the broadcasts sent, and which
 * screens finish. The stub server issues the SMS codes, tokens and WeChat codes the tests read
 * back.
 */
package com.melreza.flycad.ui;

import static com.melreza.flycad.ui.AccountSteps.awaitStarted;
import static com.melreza.flycad.ui.AccountSteps.awaitToast;
import static com.melreza.flycad.ui.AccountSteps.broadcasts;
import static com.melreza.flycad.ui.AccountSteps.click;
import static com.melreza.flycad.ui.AccountSteps.idle;
import static com.melreza.flycad.ui.AccountSteps.idleUntil;
import static com.melreza.flycad.ui.AccountSteps.toast;
import static com.melreza.flycad.ui.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.StubServerRule;
import com.melreza.flycad.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/**
 * Signing in: by phone and SMS code, by account and password, by WeChat, with
 * the answer codes and input checks of those screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * An 11-digit number; the stub server hands out SMS codes and tokens keyed by it.
     */
    private static final String PHONE = "13800000001";

    /**
     * Starts the stub server the app's requests go to; rule.server() gives access to its codes,
     * tokens and request log.
     */
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void signsInWithPhoneAndSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.edUserInput, PHONE);
        login.agreeCheckbox.setChecked(true);
        click(login.sendCode);
        // Sending the code moves to the code screen, passing the number as "userCount", and closes
        // the login screen.
        Intent next = awaitStarted(login, LoginSuccessActivity.class);
        assertEquals(PHONE, next.getStringExtra("userCount"));
        assertTrue(login.isFinishing());

        LoginSuccessActivity codeScreen = Robolectric.buildActivity(LoginSuccessActivity.class, next).setup().get();
        idle();
        assertEquals("验证码已发送至: " + PHONE, codeScreen.subTitle.getText().toString());
        // The resend button stays disabled while its countdown runs after a send.
        assertFalse(codeScreen.btnCode.isEnabled());
        // Typing the whole six-digit code into the first box is enough to submit it.
        firstBox(codeScreen).setText(rule.server().smsCode(PHONE));
        idleUntil(() -> MyApp.getApp().isLogin());

        assertEquals("登录成功", toast());
        // The display name is the number masked, keeping the first three and last four digits.
        assertEquals("138****0001", MyApp.getApp().getMyUser().getData().getName());
        // The token the server issued for this number is saved under "m_token" in the
        // "flycadlogin" preferences.
        assertEquals(rule.server().token(PHONE), MyApp.getApp().getSharedPreferences("flycadlogin", Context.MODE_PRIVATE).getString("m_token", null));
        assertTrue(broadcasts().contains("RLOGIN"));
        assertTrue(broadcasts().contains("UPRADIOGROUP"));
        assertTrue(codeScreen.isFinishing());
    }

    @Test
    public void codeSignInChecksInputAndShowsEachAnswer() throws Exception {
        StubServer server = rule.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no number typed, the send button starts out disabled.
        assertFalse(login.sendCode.isEnabled());
        type(login.edUserInput, PHONE);
        click(login.sendCode);
        assertEquals("注册/登录前请先勾选隐私协议", toast());
        ShadowToast.reset();
        login.edUserInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("注册/登录前请先勾选隐私协议", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Until the privacy box is ticked, neither the button nor the keyboard's done key reaches
        // the server or opens a screen.
        assertTrue(server.requests().isEmpty());
        login.agreeCheckbox.setChecked(true);
        // Seven digits still get the request sent; the toast is awaited because the answer arrives
        // in the background.
        type(login.edUserInput, "1380000");
        click(login.sendCode);
        awaitToast("参数不全");
        // the keyboard's done key on an 11-digit number sends the code, as the button does
        type(login.edUserInput, "13800000002");
        login.edUserInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitStarted(login, LoginSuccessActivity.class);
        assertTrue(server.smsCode("13800000002") != null);

        // opened for an account no code was sent to
        LoginSuccessActivity codeScreen = Robolectric.buildActivity(LoginSuccessActivity.class,
                new Intent().putExtra("userCount", PHONE)).setup().get();
        // The count taken here shows whether filling some boxes already sent a request.
        int calls = server.requests().size();
        firstBox(codeScreen).setText("12345");
        idle();
        // Five digits send nothing; the code is only submitted once the sixth box is filled.
        assertEquals(calls, server.requests().size());
        lastBox(codeScreen).setText("6");
        awaitToast("该账号未发送验证码");

        // after the 60 s countdown the code is sent again; a wrong code; a resend the server refuses
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", codeScreen.btnCode.getText().toString());
        click(codeScreen.btnCode);
        awaitToast("已发送验证码,请注意查收");
        idle();
        assertFalse(codeScreen.btnCode.isEnabled());
        // The first five boxes still hold 12345, so the last digit is picked to differ from the
        // real code's: if the code were 123459, typing 8 gives 123458, which does not match.
        lastBox(codeScreen).setText(server.smsCode(PHONE).equals("123459") ? "8" : "9");
        awaitToast("验证码错误");
        assertFalse(MyApp.getApp().isLogin());
        // A second countdown has to pass before the button takes the resend that the server then
        // refuses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(codeScreen.btnCode);
        awaitToast("60s内请勿重复发送");
    }

    @Test
    public void signsInWithAccountAndPassword() throws Exception {
        // Registers the account with a password on the stub server, so the sign-in below can
        // succeed.
        rule.server().addAccount(PHONE, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(com.melreza.flycad.R.id.password_login));
        Intent next = awaitStarted(login, LoginPasswordActivity.class);

        // The password screen is rebuilt from the intent the login screen started.
        LoginPasswordActivity page = Robolectric.buildActivity(LoginPasswordActivity.class, next).setup().get();
        type(page.edMobile, PHONE);
        type(page.edPassword, "secret1");
        page.agreeCheckbox.setChecked(true);
        click(page.toLogin);
        idleUntil(() -> MyApp.getApp().isLogin());

        assertEquals("登录成功", toast());
        // The signed-in user keeps the password it was entered with and the token the server
        // issued.
        assertEquals("secret1", MyApp.getApp().getMyUser().getData().getPassword());
        assertEquals(rule.server().token(PHONE), MyApp.getApp().getMyUser().getData().getToken());
        assertTrue(broadcasts().contains("RLOGIN"));
        assertTrue(broadcasts().contains("UPRADIOGROUP"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void passwordSignInChecksInputShowsEachAnswerAndItsHelpSheet() throws Exception {
        StubServer server = rule.server();
        server.addAccount(PHONE, "secret1");
        // An account with no password, like one created through code sign-in.
        server.addAccount("13800000002", null);
        LoginPasswordActivity page = Robolectric.buildActivity(LoginPasswordActivity.class,
                new Intent().putExtra("account", PHONE)).setup().get();
        assertEquals(PHONE, page.edMobile.getText().toString());
        type(page.edPassword, "12345");
        // A five-character password leaves the button disabled, and the seven-character one below
        // enables it.
        assertFalse(page.toLogin.isEnabled());
        type(page.edPassword, "wrong12");
        click(page.toLogin);
        assertEquals("注册/登录前请先勾选隐私协议", toast());
        // Without the privacy box ticked, the tap is stopped before any request is made.
        assertTrue(server.requests().isEmpty());

        page.agreeCheckbox.setChecked(true);
        click(page.toLogin);
        awaitToast("密码不正确");
        // This number was never registered, so the server reports that the account does not exist.
        type(page.edMobile, "13800000009");
        click(page.toLogin);
        awaitToast("该账号不存在");

        // an account made by code login has no password: the dialog leads to setting one
        type(page.edMobile, "13800000002");
        click(page.toLogin);
        // The dialog comes after the server's answer, so this waits until a dialog holding the
        // set-password button is showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.melreza.flycad.R.id.btn_set) != null);
        click(ShadowDialog.getLatestDialog().findViewById(com.melreza.flycad.R.id.btn_set));
        assertEquals("13800000002", awaitStarted(page, LoginSetPasswordActivity.class).getStringExtra("account"));
        assertFalse(MyApp.getApp().isLogin());

        // help sheet: forgotten password and customer service
        LoginPasswordActivity again = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        click(again.findViewById(com.melreza.flycad.R.id.help));
        click(ShadowDialog.getLatestDialog().findViewById(com.melreza.flycad.R.id.colour));
        awaitStarted(again, ForgotPasswordModifyActivity.class);
        click(again.findViewById(com.melreza.flycad.R.id.help));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(com.melreza.flycad.R.id.bw));
        Intent[] chat = new Intent[1];
        // The array lets the lambda hand out the intent it polled for; the service entry starts an
        // activity whose data string is the chat address checked below.
        idleUntil(() -> (chat[0] = shadowOf(again).getNextStartedActivity()) != null);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", chat[0].getDataString());
    }

    @Test
    public void weChatSignInTellsTheUserWeChatIsMissing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No WeChat client is installed in the test environment, so the button only shows a toast.
        click(login.findViewById(com.melreza.flycad.R.id.wx_login));
        assertEquals("您还未安装微信客户端", toast());
    }

    @Test
    public void weChatAnswerSignsInThroughItsCallbackScreen() throws Exception {
        // MainActivity is built on the My tab so its nickname and tab label can be seen updating
        // after the sign-in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.radio_tab.check(com.melreza.flycad.R.id.my_vip);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The stub server issues a code bound to a union id and a nickname, and passing it to
        // onResp with ERR_OK is what starts the sign-in.
        entry.onResp(weChatAnswer(BaseResp.ErrCode.ERR_OK, rule.server().wxCode("union-31", "微信小王")));
        idleUntil(() -> MyApp.getApp().isLogin());

        TextView nickName = main.findViewById(com.melreza.flycad.R.id.nick_name);
        // The main screen's nickname updates asynchronously, so it is polled rather than read
        // once.
        idleUntil(() -> "微信小王".equals(nickName.getText().toString()));
        assertEquals("微信小王", MyApp.getApp().getMyUser().getData().getName());
        assertEquals("我的", main.my_vip.getText().toString());
        // A WeChat sign-in closes both the login screen and the callback screen.
        assertTrue(login.isFinishing());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatCancelOrAnUnknownCodeSignsNobodyIn() throws Exception {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A cancel is answered with a toast right away, with no server call involved.
        entry.onResp(weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("已取消微信登录", toast());
        assertTrue(entry.isFinishing());

        entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The stub server never issued this code, so the exchange fails and nobody is signed in.
        entry.onResp(weChatAnswer(BaseResp.ErrCode.ERR_OK, "not-issued"));
        awaitToast("微信登录失败");
        assertTrue(entry.isFinishing());
        assertFalse(MyApp.getApp().isLogin());
        // The request log shows that the failure happens before any wxlogin call is made.
        assertFalse(rule.server().requests().toString().contains("wxlogin"));
    }

    /** What WeChat hands back after the SendAuth request, as the SDK passes it to onResp. */
    private static SendAuth.Resp weChatAnswer(int errCode, String code) {
        // Only errCode and code are filled in; the other fields of the response stay at their
        // defaults.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    private static EditText firstBox(LoginSuccessActivity screen) {
        return (EditText) screen.verificationCode.getChildAt(0);
    }

    private static EditText lastBox(LoginSuccessActivity screen) {
        // The code view has six boxes, so index 5 is the last one, the box that triggers
        // submission.
        return (EditText) screen.verificationCode.getChildAt(5);
    }
}
