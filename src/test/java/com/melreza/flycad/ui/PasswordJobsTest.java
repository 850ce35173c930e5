/*
 * Exercises every password path of the account screens against the stub server. The AccountSteps
 * helpers type, click, await toasts and started activities, and the server's smsCode supplies the
 * code it issued. Most flows end by checking the message that passwordLogin returns. Wrong-code
 * steps type "111111" when the real code is "000000" and "000000" otherwise, so the typed code
 * always differs. Idling the main looper for 61 s moves past the button's 60 s countdown, so a
 * second send request actually reaches the server.
 */
package com.melreza.flycad.ui;

import static com.melreza.flycad.ui.AccountSteps.awaitStarted;
import static com.melreza.flycad.ui.AccountSteps.awaitToast;
import static com.melreza.flycad.ui.AccountSteps.broadcasts;
import static com.melreza.flycad.ui.AccountSteps.click;
import static com.melreza.flycad.ui.AccountSteps.idleUntil;
import static com.melreza.flycad.ui.AccountSteps.passwordLogin;
import static com.melreza.flycad.ui.AccountSteps.toast;
import static com.melreza.flycad.ui.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.StubServerRule;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.ApiService;
import com.melreza.flycad.pojo.MyUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import retrofit2.Call;

import stubserver.StubServer;

/**
 * Passwords: register, reset a forgotten password, set a password on a
 * code-only account, and the legacy reset/register screens, each checked by signing in after.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    /**
     * Registration with this number succeeds, so each test starts without the account; tests that
     * need it existing call addAccount.
     */
    private static final String PHONE = "13800000011";

    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void registersAndSignsInWithTheNewPassword() throws Exception {
        RegisterNewActivity reg = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        type(reg.edMobile, PHONE);
        // After a successful send the button stays disabled, which shows that the countdown has
        // started.
        click(reg.btnCode);
        awaitToast("发送验证码成功");
        assertFalse(reg.btnCode.isEnabled());
        type(reg.edCode, rule.server().smsCode(PHONE));
        type(reg.edPassword, "secret1");
        // Without the agreement checked, registration only shows the privacy toast, as the next
        // test shows.
        reg.agreeCheckbox.setChecked(true);
        click(reg.toRegister);
        // awaitStarted returns the started intent, and its "account" extra must carry the
        // registered number.
        Intent next = awaitStarted(reg, LoginPasswordActivity.class);
        assertEquals("注册成功", toast());
        assertEquals(PHONE, next.getStringExtra("account"));
        assertTrue(reg.isFinishing());
        assertEquals("登录成功", passwordLogin(PHONE, "secret1"));
    }

    @Test
    public void registerChecksInputAndShowsEachAnswer() throws Exception {
        StubServer server = rule.server();
        server.addAccount("13800000012", "secret1");
        RegisterNewActivity reg = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        // An empty number is refused on the device, so the server has logged no request at all.
        click(reg.btnCode);
        assertEquals("请输入手机号", toast());
        assertTrue(server.requests().isEmpty());
        type(reg.edMobile, "13800000012");
        click(reg.btnCode);
        awaitToast("该账号已存在");
        // Four digits pass the local check but are refused by the server with "参数错误".
        type(reg.edMobile, "1380");
        click(reg.btnCode);
        awaitToast("参数错误");

        type(reg.edMobile, PHONE);
        click(reg.btnCode);
        awaitToast("发送验证码成功");
        // Advancing 61 s ends the countdown and re-enables the button, so the next click reaches
        // the server, which still refuses a second code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(reg.btnCode);
        // The expected toast ends with a newline, and the match is exact.
        awaitToast("60s内请勿重复发送\n");
        type(reg.edCode, server.smsCode(PHONE).equals("000000") ? "111111" : "000000");
        // A five-character password keeps the register button disabled.
        type(reg.edPassword, "12345");
        assertFalse(reg.toRegister.isEnabled());
        type(reg.edPassword, "secret1");
        click(reg.toRegister);
        // The toast is read at once with toast(), not awaited, so the checkbox check happens
        // before any request.
        assertEquals("注册/登录前请先勾选隐私协议", toast());
        reg.agreeCheckbox.setChecked(true);
        click(reg.toRegister);
        awaitToast("验证码错误");
        // A wrong code leaves the screen open.
        assertFalse(reg.isFinishing());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        rule.server().addAccount(PHONE, "oldpass1");
        ForgotPasswordModifyActivity page = Robolectric.buildActivity(ForgotPasswordModifyActivity.class).setup().get();
        type(page.edMobile, PHONE);
        click(page.btnCode);
        awaitToast("发送验证码成功");
        type(page.edCode, rule.server().smsCode(PHONE));
        type(page.edPassword, "newpass1");
        click(page.toReset);
        awaitToast("重置密码成功");
        assertTrue(page.isFinishing());
        assertEquals("登录成功", passwordLogin(PHONE, "newpass1"));
    }

    @Test
    public void resetChecksInputAndShowsEachAnswer() throws Exception {
        StubServer server = rule.server();
        server.addAccount(PHONE, "oldpass1");
        ForgotPasswordModifyActivity page = Robolectric.buildActivity(ForgotPasswordModifyActivity.class).setup().get();
        click(page.btnCode);
        assertEquals("请输入手机号", toast());
        type(page.edMobile, "13800000019");
        click(page.btnCode);
        awaitToast("该账号不存在");
        type(page.edMobile, PHONE);
        click(page.btnCode);
        awaitToast("发送验证码成功");

        type(page.edCode, server.smsCode(PHONE).equals("000000") ? "111111" : "000000");
        type(page.edPassword, "12345");
        // Counting requests before the click shows that a short password never reaches the server.
        int calls = server.requests().size();
        click(page.toReset);
        assertEquals("密码不能少于6位数", toast());
        assertEquals(calls, server.requests().size());
        type(page.edPassword, "newpass1");
        click(page.toReset);
        awaitToast("验证码错误");
        // The failed reset leaves "oldpass1" in place, so signing in with the new password is
        // refused.
        assertEquals("密码不正确", passwordLogin(PHONE, "newpass1"));
    }

    @Test
    public void setsAPasswordOnACodeOnlyAccount() throws Exception {
        // A null password makes an account that can only sign in by code.
        rule.server().addAccount(PHONE, null);
        // the account a former code login left in the user record
        MyUser user = MyApp.getApp().getMyUser();
        user.getData().setAccount(PHONE);
        MyApp.getApp().saveMyUser(user);
        // as LoginPasswordActivity's "set password" button opens it
        LoginSetPasswordActivity page = Robolectric.buildActivity(LoginSetPasswordActivity.class,
                new Intent().putExtra("account", PHONE)).setup().get();
        // The number is filled in from the "account" extra.
        assertEquals(PHONE, page.edMobile.getText().toString());
        click(page.btnCode);
        awaitToast("已发送验证码，请注意查收");
        type(page.edCode, rule.server().smsCode(PHONE));
        type(page.edPassword, "secret1");
        click(page.btnOK);
        awaitToast("密码设置成功");
        // A successful set flips the stored user's haspwd to 1.
        assertEquals(1, MyApp.getApp().getMyUser().getData().getHaspwd());
        assertTrue(broadcasts().contains("RESETACCOUNT"));
        assertTrue(page.isFinishing());
        assertEquals("登录成功", passwordLogin(PHONE, "secret1"));
    }

    @Test
    public void legacyWizardLeadsToTheResetScreen() throws Exception {
        StubServer server = rule.server();
        server.addAccount(PHONE, "oldpass1");
        // nothing in the tree starts ForgotPasswordNextActivity
        ForgotPasswordNextActivity first = Robolectric.buildActivity(ForgotPasswordNextActivity.class).setup().get();
        // Next stays disabled until a number is typed.
        assertFalse(first.btn_next.isEnabled());
        type(first.edUserPhone, PHONE);
        click(first.btn_next);
        Intent i = awaitStarted(first, ForgotPasswordSendCodeActivity.class);
        assertEquals(PHONE, i.getStringExtra("phone"));

        ForgotPasswordSendCodeActivity second = Robolectric.buildActivity(ForgotPasswordSendCodeActivity.class, i).setup().get();
        // The message has spaces around the number, unlike the subtitle of the legacy code screen
        // below.
        assertEquals("验证码已发送至 " + PHONE + " 请注意查收", second.txtMessage.getText().toString());
        // The code is read before the resend; the server refuses that resend, so this code stays
        // valid for the rest of the flow.
        String code = server.smsCode(PHONE);
        // resend after the countdown asks the server again (which refuses a second code within 60 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(second.btnCode);
        // A failed call shows the HTTP status in its toast: 429 for the refused resend here, and
        // 400 for the wrong code below.
        awaitToast("网络错误(429)");
        type(second.edCode, code.equals("000000") ? "111111" : "000000");
        click(second.btn_next);
        awaitToast("网络错误(400)");
        type(second.edCode, code);
        click(second.btn_next);
        i = awaitStarted(second, ForgotPasswordModifyActivity.class);

        ForgotPasswordModifyActivity third = Robolectric.buildActivity(ForgotPasswordModifyActivity.class, i).setup().get();
        // The third screen needs the number and the code typed again, and the code the second
        // screen already accepted passes once more.
        type(third.edMobile, PHONE);
        type(third.edCode, code);
        type(third.edPassword, "newpass1");
        click(third.toReset);
        awaitToast("重置密码成功");
        assertEquals("登录成功", passwordLogin(PHONE, "newpass1"));
    }

    @Test
    public void passwordsGoOutOnlyOverHttps() {
        ApiService api = Api.service();
        // request() builds each call's HTTP request without sending it, so the scheme can be
        // checked without a server. Each call here takes a password.
        for (Call<?> call : Arrays.asList(api.regist(PHONE, "p", "1"), api.resetPwd(PHONE, "p", "1"),
                api.modifyPwd("p", "q", "t"), api.login(PHONE, "p"), api.email("a@b.example", "p"))) {
            // On failure the URL becomes the assertion message.
            assertTrue(call.request().url().toString(), call.request().url().isHttps());
        }
    }

    @Test
    public void legacyCodeScreenResetsThePasswordAndRepasswordLeadsToSignIn() throws Exception {
        StubServer server = rule.server();
        server.addAccount(PHONE, "oldpass1");
        // nothing in the tree starts RetrieveVerificationCodeActivity; login_type 1 is the reset
        RetrieveVerificationCodeActivity codeScreen = Robolectric.buildActivity(RetrieveVerificationCodeActivity.class,
                new Intent().putExtra("phone", PHONE).putExtra("login_type", 1)).setup().get();
        // This subtitle has no space before the number.
        assertEquals("验证码已发送至" + PHONE, codeScreen.subTitle.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(codeScreen.btnCode);
        // Waits for the click to start a new countdown, which shows that the button reacted after
        // the first countdown ended.
        idleUntil(() -> !codeScreen.btnCode.isEnabled());
        type(codeScreen.edCode, server.smsCode(PHONE));
        click(codeScreen.btnLogin);
        Intent i = awaitStarted(codeScreen, ForgotResetPasswordActivity.class);
        // The reset screen receives "_type" 1; the default of 0 makes a missing extra fail.
        assertEquals(1, i.getIntExtra("_type", 0));

        ForgotResetPasswordActivity reset = Robolectric.buildActivity(ForgotResetPasswordActivity.class, i).setup().get();
        // The subtitle names the account that came through the intent.
        assertEquals("正在为账号" + PHONE + "设置密码", reset.subTitle.getText().toString());
        type(reset.edUserPassword, "newpass2");
        click(reset.btnLogin);
        i = awaitStarted(reset, RepasswordActivity.class);
        // The reset screen finishes itself once it hands over to RepasswordActivity.
        assertTrue(reset.isFinishing());

        RepasswordActivity done = Robolectric.buildActivity(RepasswordActivity.class, i).setup().get();
        click(done.findViewById(R.id.btn_gologin));
        awaitStarted(done, LoginActivity.class);
        assertEquals("登录成功", passwordLogin(PHONE, "newpass2"));
    }

    @Test
    public void legacyRegisterScreenRegisters() throws Exception {
        StubServer server = rule.server();
        server.addAccount("13800000012", "secret1");
        ForgotPasswordNextActivity first = Robolectric.buildActivity(ForgotPasswordNextActivity.class).setup().get();
        // The register link on the first legacy screen opens RegisterActivity.
        click(first.findViewById(R.id.txt_goregister));
        Intent i = awaitStarted(first, RegisterActivity.class);

        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, i).setup().get();
        type(reg.edPhone, "13800000012");
        click(reg.btnCode);
        // The server refuses the existing account with status 409.
        awaitToast("网络错误(409)");
        type(reg.edPhone, PHONE);
        click(reg.btnCode);
        awaitToast("已发送验证码，请注意查收");
        type(reg.edCode, server.smsCode(PHONE));
        type(reg.edLoginPassword, "12345");
        click(reg.btnRegister);
        // The six-character minimum is checked on the device, so the toast is read at once.
        assertEquals("密码不能少于6位数", toast());
        type(reg.edLoginPassword, "secret1");
        click(reg.btnRegister);
        awaitStarted(reg, LoginActivity.class);
        // Registration returns to LoginActivity with a success toast, and the new password then
        // signs in.
        assertEquals("注册成功", toast());
        assertEquals("登录成功", passwordLogin(PHONE, "secret1"));
    }
}
