/*
 * Robolectric tests for the app's start. They cover MainActivity's three tabs, signing in from the
 * My tab, the feedback badge driven by a broadcast, the double back press, and granting storage,
 * which copies the assets, loads the engine library and broadcasts "PERMISSIONS". A last test
 * walks the first-launch guide. The steps that finish in the background are polled through
 * idleUntil() and started(), which drain the main looper every 10 ms for up to about 20 s. Signing
 * in goes through the real login screens against the stub server kept by StubServerRule.
 */
package com.melreza.flycad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalia.android.TeighaDwgJni;
import com.melreza.flycad.AppConfig;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.StubServerRule;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.utils.TJService;
import com.melreza.flycad.widget.BadgeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Issue 13, the start (JOBS.md section 0 and J1): MainActivity with its three tabs, signing in from
 * the My tab, the feedback badge, the double back, the storage grant that copies the assets and
 * starts the engine, and the first-launch guide.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts the stub server the app calls; server.server() reaches its versions, SMS codes and
     * accounts.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void startShowsHomeTabsSwitchAndSigningInFromMyTabChangesItsLabel() throws Exception {
        // Sets the stub server's latest version before the app starts; the red tip checked later
        // becomes visible on the My tab and is gone once the settings screen has been opened.
        server.server().setLatestVersion(2, "");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Launching MainActivity also starts TJService.
        assertEquals(TJService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        final TextView price = main.findViewById(R.id.home_price);
        // The price arrives from the server after launch, so it is polled.
        idleUntil(() -> price.getText().toString().contains("0.27元/天"));
        assertTrue(fragment(main, "myHome").isVisible());

        main.radio_tab.check(R.id.radio_transfile);
        idle();
        assertTrue(fragment(main, "trans_all_file").isVisible());
        assertFalse(fragment(main, "myHome").isVisible());

        main.radio_tab.check(R.id.my_vip);
        idle();
        assertTrue(fragment(main, "my_vip").isVisible());
        assertEquals("未登录", main.my_vip.getText().toString());
        TextView nickName = main.findViewById(R.id.nick_name);
        assertEquals("点我登录", nickName.getText().toString());
        final View redTip = main.findViewById(R.id.red_tip);
        idleUntil(() -> redTip.getVisibility() == View.VISIBLE);

        nickName.performClick();
        // The login screen is rebuilt from the intent that the tap on the nickname started.
        LoginActivity loginPage = Robolectric.buildActivity(LoginActivity.class, started(main, LoginActivity.class)).setup().get();
        ((EditText) loginPage.findViewById(R.id.ed_userinput)).setText("13800000021");
        ((CheckBox) loginPage.findViewById(R.id.agree_checkbox)).setChecked(true);
        loginPage.findViewById(R.id.send_code).performClick();
        LoginSuccessActivity codePage = Robolectric.buildActivity(LoginSuccessActivity.class,
                started(loginPage, LoginSuccessActivity.class)).setup().get();
        ViewGroup boxes = codePage.findViewById(R.id.verification_code);
        ((EditText) boxes.getChildAt(0)).setText(server.server().smsCode("13800000021"));

        // The tab label switching is the sign of a completed sign-in, and it arrives
        // asynchronously.
        idleUntil(() -> "我的".equals(main.my_vip.getText().toString()));
        assertEquals("138****0021", nickName.getText().toString());
        assertEquals("开通会员享受所有权益", ((TextView) main.findViewById(R.id.vip_time)).getText().toString());

        main.findViewById(R.id.btn_setting).performClick();
        started(main, AboutActivity.class);
        assertEquals(View.GONE, redTip.getVisibility());
    }

    @Test
    public void feedbackCountShowsOnMyTabAndBackTwiceLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The "numText" extra is the unread feedback count the badge shows.
        Intent count = new Intent("FEEDMAINNUM");
        count.putExtra("numText", 2);
        MyApp.getApp().sendBroadcast(count);
        idle();
        ViewGroup holder = (ViewGroup) main.myTip.getParent();
        // The badge is added as the last child of the parent of myTip.
        BadgeView badge = (BadgeView) holder.getChildAt(holder.getChildCount() - 1);
        assertEquals("2", badge.getText().toString());
        count.putExtra("numText", 0);
        MyApp.getApp().sendBroadcast(count);
        idle();
        // A count of 0 removes the badge from its parent.
        assertEquals(null, badge.getParent());

        main.onBackPressed();
        // The first back press only shows a toast; the second, made right after it, finishes the
        // activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void grantingStorageCopiesAssetsStartsTheEngineAndOpensTheTiles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.cad_to_pdf).performClick();
        // Tapping the tile without storage access asks for it, and reading external storage is the
        // first permission requested.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);

        shadowOf(MyApp.getApp()).grantPermissions(asked);
        // Result handling is called directly with request code 1 and both permissions granted,
        // just as the platform would deliver them.
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The files copied to the FlyCAD folder on external storage must each be non-empty, not
        // just present.
        for (String name : new String[]{"acad.fmp", "acad.pgp", "adinit.dat", "bigfont.ini", "fonts/DejaVuSansMono-Oblique.ttf"}) {
            assertTrue(name, new File(Environment.getExternalStorageDirectory(), "FlyCAD/" + name).length() > 0);
        }
        for (String name : new String[]{"monochrome.ctb", "adinit.dat", "hztxt.shx", "tssdeng.shx"}) {
            assertTrue(name, new File(AppConfig.FONT_FILE, name).length() > 0);
        }
        // The engine library counts as loaded once the copy has finished.
        assertEquals(TeighaDwgJni.LIBRARY.TEIGHA, TeighaDwgJni.loadedLibrary);
        boolean told = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // The flag is OR-ed across every broadcast, so the order of the other broadcasts does
            // not matter.
            told |= "PERMISSIONS".equals(sent.getAction());
        }
        assertTrue(told);

        idle();
        main.findViewById(R.id.cad_to_pdf).performClick();
        // With storage granted but nobody signed in, the tile opens the login screen instead.
        started(main, LoginActivity.class);
        // Signing in through the token call for a new stub account, without going through the
        // screens.
        MyApp.getApp().login(Api.service().tokenLogin(server.server().addAccount("13800000022", null)).execute().body());
        main.findViewById(R.id.cad_to_pdf).performClick();
        // Once signed in, the tile opens TransActivity with transType 1.
        assertEquals(1, started(main, TransActivity.class).getIntExtra("transType", 0));
    }

    @Test
    public void guideIgnoresBackAndItsLastPageEndsIt() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(4, guide.mViewPager.getAdapter().getCount());
        // onKeyDown returning true means the guide consumes the back key.
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        guide.mViewPager.setCurrentItem(3);
        idle();
        // Only the start button on the fourth and last page ends the guide.
        guide.fragments.get(3).getView().findViewById(R.id.btn_start).performClick();
        idle();
        assertTrue(guide.isFinishing());
    }

    /** Idles until activity has started one of this class (it may ask for permissions first). */
    static Intent started(Activity activity, Class<?> started) throws Exception {
        for (int i = 0; i < 2000; i++) {
            // Each pass drains every intent started so far. Intents for other classes, such as the
            // permission request noted above, are thrown away, so they cannot be asked for
            // afterwards.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(started.getName())) {
                    idle(); // lets ButterKnife take clicks again
                    return next;
                }
            }
            idle();
            Thread.sleep(10);
        }
        // Gives up after the 2000 rounds, about 20 s, naming the class that never started.
        throw new AssertionError(started.getSimpleName() + " not started");
    }

    private static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void idleUntil(Callable<Boolean> done) throws Exception {
        // Polls for up to 2000 rounds of 10 ms; the final assertion fails with the condition's
        // last result if it never came true.
        for (int i = 0; i < 2000 && !done.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
