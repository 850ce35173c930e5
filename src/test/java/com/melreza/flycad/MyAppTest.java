/*
 * Checks that Robolectric creates MyApp as the application and that MyApp.getApp returns it. A
 * signed-in user is persisted in the "flycadlogin" preferences, so after the in-memory user is
 * cleared, getMyUser rebuilds every field from storage. The stored password must not equal the
 * plain one, and logout must null the token and password.
 */
package com.melreza.flycad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;


import com.melreza.flycad.pojo.MyUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void hostCreatesMyAppAndTheSignedInUserSurvivesARestartUntilLogout() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertEquals(app, MyApp.getApp());

        MyUser user = new MyUser();
        MyUser.DataBean data = new MyUser.DataBean();
        data.setAccount("13800000000");
        data.setPassword("secret1");
        data.setToken("tok");
        data.setIsVip(1);
        data.setEndTime(1234L);
        user.setData(data);
        app.login(user);
        assertTrue(app.isLogin());

        SharedPreferences sp = app.getSharedPreferences("flycadlogin", Context.MODE_PRIVATE);
        // Only the raw stored value is compared. The read-back below still returns the plain
        // password, so the stored form is one the app can turn back.
        assertNotEquals("secret1", sp.getString("m_password", null));

        // Nulling the cached m_user through reflection makes getMyUser build the user again from
        // what login stored, as a restart would.
        ReflectionHelpers.setField(app, "m_user", null);
        MyUser.DataBean read = app.getMyUser().getData();
        assertEquals("13800000000", read.getAccount());
        assertEquals("secret1", read.getPassword());
        assertEquals("tok", read.getToken());
        assertEquals(1, read.getIsVip());
        assertEquals(1234L, read.getEndTime());

        app.logout();
        assertFalse(app.isLogin());
        // After logout, getMyUser still returns a user with data, but its token and password are
        // null.
        assertNull(app.getMyUser().getData().getToken());
        assertNull(app.getMyUser().getData().getPassword());
    }
}
