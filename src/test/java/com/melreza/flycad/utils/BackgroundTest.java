/*
 * Exercises background reporting against the stub server of StubServerRule. TJService uploads the
 * counters kept in the stat preferences, and StatSulUtils and StatLogUtils each report a session
 * on stop. TagAliasOperatorHelper retries a refused JPush alias, and an HMS update handler is fed
 * messages. idleUntil polls the main looper with sleeps until the awaited result appears, and
 * every test runs with WifiDevice, so the uploaded MAC is fixed.
 */
package com.melreza.flycad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.hms.update.e.o;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.StubServerRule;
import com.melreza.flycad.pojo.User;
import com.melreza.flycad.ui.TestActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushMessage;

/**
 * The statistics upload service and sessions, the push alias repair, the HMS
 * update handler and the test screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundTest.WifiDevice.class)
public class BackgroundTest {

    /** The host has no wlan0 interface; this stands for a device whose Wi-Fi tells its MAC. */
    @Implements(TDevice.class)
    public static class WifiDevice {
        /**
         * Replaces TDevice.getMacAddress in every test of the class so that the uploaded mac field
         * has a known value.
         */
        @Implementation
        protected static String getMacAddress() {
            return "02:11:22:33:44:55";
        }
    }

    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void serviceStartedByAndroidUploadsAndClearsTheCounters() throws Exception {
        // The saved user gives the upload its username and userid; the isvip field reads 0 for
        // this user.
        User user = new User();
        user.setId(7);
        user.setMobile("13800000016");
        user.setCloud(user.new Cloud());
        MyApp.getApp().saveUser(user);
        final SharedPreferences stat = MyApp.getApp().getSharedPreferences("stat", Context.MODE_PRIVATE);
        // Counters are ints in the stat preferences, keyed by number strings.
        stat.edit().putInt("1", 2).putInt("57", 4).putInt("71", 1).commit();

        // startCommand runs onStartCommand as the system would after create, with flags 0 and
        // start id 1.
        ServiceController<TJService> service = Robolectric.buildService(TJService.class).create().startCommand(0, 1);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The service empties the preferences after uploading, so an empty map marks it
                // done.
                return stat.getAll().isEmpty();
            }
        });
        assertEquals(1, rule.server().stats().size());
        Map<String, String> form = rule.server().stats().get(0);
        // action_info joins key:count pairs with $ for keys 1 to 71, writing 0 for keys never set:
        // key 1 gives 1:2, unset key 2 gives 2:0, key 57 gives 57:4, and the last pair is 71:1.
        assertTrue(form.get("action_info"), form.get("action_info").startsWith("1:2$2:0$3:0$"));
        assertTrue(form.get("action_info"), form.get("action_info").contains("$57:4$58:0$"));
        assertTrue(form.get("action_info"), form.get("action_info").endsWith("$70:0$71:1"));
        assertEquals("13800000016", form.get("username"));
        assertEquals("7", form.get("userid"));
        assertEquals("02:11:22:33:44:55", form.get("mac"));
        assertEquals("3", form.get("clientfrom"));
        assertEquals("0", form.get("isvip"));

        // the stopped service's thread ends; counters above 52 alone go out from the next start
        Thread polling = (Thread) field(service.get(), "mThread");
        service.destroy();
        polling.join(5000);
        // join waits at most 5 s, so a thread still running fails here rather than hanging the
        // test.
        assertFalse(polling.isAlive());
        stat.edit().putInt("60", 3).commit();
        Robolectric.buildService(TJService.class).create().startCommand(0, 1);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return stat.getAll().isEmpty();
            }
        });
        // The second service instance made a second upload, which carries the new counter.
        assertEquals(2, rule.server().stats().size());
        assertTrue(rule.server().stats().get(1).get("action_info").contains("$60:3$"));
    }

    @Test
    public void sessionsAreReportedOnStop() throws Exception {
        StatSulUtils.start();
        // Stopping right after starting gives a duration of 0.
        StatSulUtils.stop("5:1");
        StatLogUtils.start();
        StatLogUtils.stop();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rule.server().stats().size() == 1 && rule.server().actions().size() == 1;
            }
        });
        assertEquals("5:1", rule.server().stats().get(0).get("action_info"));
        assertEquals("0", rule.server().stats().get(0).get("duration"));
        assertEquals("3:1", rule.server().actions().get(0).get("action_info"));
        assertEquals("0", rule.server().actions().get(0).get("duration"));
        // The action upload sends TDevice.getUUID as mac, not the MAC from WifiDevice.
        assertEquals(TDevice.getUUID(), rule.server().actions().get(0).get("mac"));
    }

    @Test
    public void aliasRefusedWith6027IsClearedAndSetAgain() throws Exception {
        // The constructor is not public, so it is made accessible; the first argument is the
        // sequence and the second the error code, as the log lines checked below show.
        Constructor<JPushMessage> refused = JPushMessage.class.getDeclaredConstructor(int.class, int.class, String.class);
        refused.setAccessible(true);
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(MyApp.getApp(), refused.newInstance(3, 6027, "0"));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return logged("action - modify alias Success,sequence:1");
            }
        });
        assertTrue(logged("Failed to modify alias, errorCode:6027"));
        // The refused alias led to a request to /mobile/emptyname with data=0 before the alias was
        // set again.
        assertTrue(rule.server().requests().toString(), rule.server().requests().toString().contains("/mobile/emptyname {data=0}"));
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(MyApp.getApp(), refused.newInstance(4, 0, null));
        // A tag result with error code 0 is logged at once, without idling.
        assertTrue(logged("action - modify tag Success,sequence:4"));
    }

    @Test
    public void updateHandlerHandsEachMessageToItsOwner() throws Exception {
        o owner = new o();
        Constructor<?> c = Class.forName("com.huawei.hms.update.e.UpdateHandler").getDeclaredConstructor(o.class);
        c.setAccessible(true);
        // UpdateHandler is built by reflection because its constructor is not reachable from this
        // package.
        Handler handler = (Handler) c.newInstance(owner);
        Bundle b101 = new Bundle(), b102 = new Bundle(), b103 = new Bundle();
        handler.obtainMessage(101, b101).sendToTarget();
        handler.obtainMessage(102, b102).sendToTarget();
        handler.obtainMessage(103, b103).sendToTarget();
        // One idle delivers all three messages in the order they were sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(b101, field(owner, "bundle101"));
        assertSame(b102, field(owner, "bundle102"));
        assertSame(b103, field(owner, "bundle103"));
    }

    @Test
    public void testScreenShowsItsTitle() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("测试", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }

    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JIGUANG-TagAliasHelper")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so an inherited field throws
        // NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // Up to 800 rounds of 25 ms, about 20 s; unlike the ViewersTest helper it asserts nothing,
        // so a timeout shows up in the caller's following assertions.
        for (int i = 0; i < 800 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
