package com.melreza.flycad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.pojo.MyUser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Steps the account, feedback and settings tests share: clicking as a user does, waiting for the
 * stub server's answer on the main looper, and reading what the screen shows.
 */
final class AccountSteps {

    private AccountSteps() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper (the server's answers arrive there) until done holds. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        boolean ok = done.call();
        for (int i = 0; i < 2000 && !ok; i++) {
            idle();
            Thread.sleep(10);
            ok = done.call();
        }
        assertTrue(ok);
    }

    /** Clicks an enabled view, as a tap does, and lets the click's debounce settle. */
    static void click(View view) {
        assertTrue("not enabled: " + view, view.isEnabled());
        view.performClick();
        idle();
    }

    static void type(TextView field, String text) {
        field.setText(text);
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text shows. */
    static void awaitToast(String text) throws Exception {
        idleUntil(() -> text.equals(toast()));
    }

    /** Waits for the next activity the given screen starts and checks its class (any when cls is null). */
    static Intent awaitStarted(Activity from, Class<?> cls) throws Exception {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (cls != null) {
            assertNotNull(next[0].getComponent());
            assertEquals(cls.getName(), next[0].getComponent().getClassName());
        }
        return next[0];
    }

    /** The actions of the broadcasts sent so far through the app. */
    static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(MyApp.getApp()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    /** Signs in on a fresh password-login screen, as LoginActivity/RegisterNewActivity open it, and gives the toast. */
    static String passwordLogin(String account, String password) throws Exception {
        LoginPasswordActivity page = Robolectric.buildActivity(LoginPasswordActivity.class,
                new Intent().putExtra("account", account)).setup().get();
        type(page.edPassword, password);
        page.agreeCheckbox.setChecked(true);
        ShadowToast.reset();
        click(page.toLogin);
        idleUntil(() -> toast() != null);
        return toast();
    }

    /** Signs in, as a password login does, an account the server knows with this password. */
    static void signIn(StubServer server, String account, String password) {
        server.addAccount(account, password);
        MyUser user = new MyUser();
        MyUser.DataBean data = new MyUser.DataBean();
        data.setAccount(account);
        data.setName("小明");
        data.setToken(server.token(account));
        data.setHaspwd(1);
        data.setPassword(password);
        user.setData(data);
        MyApp.getApp().login(user);
    }
}
