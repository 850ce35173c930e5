/*
 * Robolectric tests of the cloud drive against the stub server run by StubServerRule. Before each
 * test, the fixed account is created on the server and signed in through the real passLogin call.
 * Each test hosts FileListFragment or FileCloudListFragment in a fresh Host activity and acts on
 * rows through LocalDrawingsTest's helpers. It then checks both the screen and the files the
 * server holds for the account. Server replies land on the main looper, so most checks poll with
 * idleUntil, which steps the looper clock forward between real sleeps.
 */
package com.melreza.flycad.ui;

import static com.melreza.flycad.ui.LocalDrawingsTest.action;
import static com.melreza.flycad.ui.LocalDrawingsTest.drawing;
import static com.melreza.flycad.ui.LocalDrawingsTest.layout;
import static com.melreza.flycad.ui.LocalDrawingsTest.names;
import static com.melreza.flycad.ui.LocalDrawingsTest.page;
import static com.melreza.flycad.ui.LocalDrawingsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melreza.flycad.AppConfig;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.StubServerRule;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.utils.CommonUtils;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.TDevice;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * A signed-in user's cloud drive on stubs/server, from the local list
 * (FileListFragment) and from the drive's own page (FileCloudListFragment), both hosted in an
 * activity with an action bar as MainActivity hosts its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDriveTest {

    /**
     * Created on the stub server in signIn and used in every server-side path check.
     */
    private static final String ACCOUNT = "13800000001";

    @Rule
    public StubServerRule rule = new StubServerRule();

    private StubServer server;
    private MyApp app;
    /**
     * The latest Host built by host(). The started-activity checks and nextStarted read it, so it
     * must be the activity that launched the intent.
     */
    private Host host;

    /** The host's theme has an action bar: the drive puts its search and upload items there. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the AppCompat decor is built with an
            // action bar, which the drive's menu items need.
            setTheme(R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void signIn() throws Exception {
        app = (MyApp) RuntimeEnvironment.getApplication();
        // Zeroes CommonUtils' recorded click time before each test, so no click time from an
        // earlier test carries over.
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = rule.server();
        server.addAccount(ACCOUNT, "secret1");
        // addAccount must come before login, because login calls the server's password login.
        login();
    }

    @Test
    public void localDrawingIsUploadedSentToThePcAndSharedAsALink() throws Exception {
        drawing("plan.dwg", 100);
        FileListFragment list = host(FileListFragment.newInstance("file_list"));
        action(page(list, 1), "plan.dwg", R.id.cloud_disk);
        idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // All 100 bytes written by drawing() arrived on the server. The on_icon marker on the row
        // then shows that the app knows the file is uploaded.
        assertEquals(100, server.cloudFile(ACCOUNT, "/plan.dwg").length());
        idleUntil(() -> row(page(list, 1), "plan.dwg").findViewById(R.id.on_icon).getVisibility() == View.VISIBLE);

        action(page(list, 1), "plan.dwg", R.id.cloud_pc);
        idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Sending to the PC puts a copy in the account's send-to-phone folder on the server.
        assertTrue(server.cloudFile(ACCOUNT, "/发送给手机/plan.dwg").isFile());
        // Reset so that the next poll waits for a new toast instead of matching the one already
        // shown.
        ShadowToast.reset();
        share(list, R.id.pc_share);
        idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        share(list, R.id.link_share);
        // The link share does not toast. Its text goes to a chooser intent, which sharedText
        // reads.
        String text = sharedText();
        assertTrue(text, text.startsWith("plan.dwg链接:http://share.example/dwgview?fid="));

        // A drive page hosted afterwards lists the file uploaded from the local list.
        FileCloudListFragment drive = host(FileCloudListFragment.newInstance(0));
        idleUntil(() -> "plan.dwg".equals(names(layout(drive.recyclerView))));
    }

    @Test
    public void drawingSentFromThePcIsSavedAndOpened() throws Exception {
        server.putCloudFile(ACCOUNT, "/发送给手机/pc.dwg", new byte[30]);
        host(FileListFragment.newInstance("file_list"));
        // The broadcast carries only the server path, and the tip dialog shows just the file name
        // taken from it.
        app.sendBroadcast(new Intent("FROMPCTIP").putExtra("file_path", "/发送给手机/pc.dwg"));
        idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("pc.dwg", ((TextView) tip.findViewById(R.id.tip)).getText().toString());
        // Confirming downloads the file to AppConfig.DRAWING_CLOUD, keeping its folder, and starts
        // DwgActivity with the local path. The length of 30 shows the whole file arrived.
        tip.findViewById(R.id.btn_confirm).performClick();
        Intent open = nextStarted();
        File saved = new File(AppConfig.DRAWING_CLOUD, "发送给手机/pc.dwg");
        assertEquals(DwgActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), open.getStringExtra("file"));
        assertEquals(30, saved.length());
    }

    @Test
    public void driveListsEntersDownloadsSharesSendsRenamesAndDeletes() throws Exception {
        server.putCloudFile(ACCOUNT, "/plan.dwg", new byte[100]);
        server.putCloudFile(ACCOUNT, "/图纸/a.dwg", new byte[10]);
        FileCloudListFragment drive = host(FileCloudListFragment.newInstance(0));
        RecyclerView files = drive.recyclerView;
        // The folder is listed before the file. Tapping it shows its contents, and drive.next goes
        // back up one level.
        idleUntil(() -> "图纸 plan.dwg".equals(names(layout(files))));
        row(files, "图纸").performClick();
        idleUntil(() -> "a.dwg".equals(names(layout(files))));
        drive.next.performClick();
        idleUntil(() -> "图纸 plan.dwg".equals(names(layout(files))));

        action(files, "plan.dwg", R.id.cl_down);
        idleUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The download is saved at the top of AppConfig.DRAWING_CLOUD, mirroring its root path on
        // the drive.
        assertEquals(100, new File(AppConfig.DRAWING_CLOUD, "plan.dwg").length());

        // layout is applied again before each action because replies can rebuild the list between
        // steps.
        action(layout(files), "plan.dwg", R.id.share_online);
        String text = sharedText();
        assertTrue(text, text.startsWith("plan.dwg!http://viewer.example/dwgview?fid="));
        action(layout(files), "plan.dwg", R.id.cloud_pc);
        idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        action(layout(files), "plan.dwg", R.id.re_name);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The rename screen gets the server path and shows the name without its extension. After
        // confirming, .dwg is kept, so "site" becomes site.dwg.
        assertEquals("/plan.dwg", intent.getStringExtra("path"));
        Activity rename = Robolectric.buildActivity(RenameCloudActivity.class, intent).setup().get();
        EditText name = rename.findViewById(R.id.ed_name);
        assertEquals("plan", name.getText().toString());
        name.setText("site");
        rename.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> "图纸 site.dwg".equals(names(layout(files))));
        assertTrue(server.cloudFile(ACCOUNT, "/site.dwg").isFile());

        action(layout(files), "site.dwg", R.id.delete);
        // Deletion goes through a confirmation dialog, and the server file is gone afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> "图纸".equals(names(layout(files))));
        assertFalse(server.cloudFile(ACCOUNT, "/site.dwg").exists());
    }

    @Test
    public void breadcrumbAndBackLeadOutOfNestedFoldersOfADriveWithoutMenuItems() throws Exception {
        server.putCloudFile(ACCOUNT, "/a/b/c.dwg", new byte[10]);
        FileCloudListFragment drive = host(FileCloudListFragment.newInstance(1));
        RecyclerView files = drive.recyclerView;
        idleUntil(() -> "a".equals(names(layout(files))));
        row(files, "a").performClick();
        idleUntil(() -> "b".equals(names(layout(files))));
        row(files, "b").performClick();
        idleUntil(() -> "c.dwg".equals(names(layout(files))));
        // After the breadcrumb tap, each back tap goes up one level: first to a's listing (b),
        // then to the root (a). At the root the back control is hidden.
        row(layout(drive.headRecycleView), "b").performClick();
        drive.next.performClick();
        idleUntil(() -> "b".equals(names(layout(files))));
        drive.next.performClick();
        idleUntil(() -> "a".equals(names(layout(files))));
        assertEquals(View.GONE, drive.next.getVisibility());
    }

    @Test
    public void teamDriveListsTheTeamFolderFirstAndKeepsTheOtherFolders() throws Exception {
        // The team tree lies two folders above the account's cloud root, under qy/ followed by the
        // account.
        File qy = new File(server.cloudFile(ACCOUNT, "").getParentFile().getParentFile(), "qy/" + ACCOUNT);
        File team = new File(qy, "sSYA6rOzJTOBip0O4rvYE8XH5W7zPd9A");
        assertTrue(team.mkdirs() && new File(qy, "图纸").mkdirs());
        // The first folder is dated one day (86400000 ms) back, so its place at the top cannot
        // come from being the newest.
        team.setLastModified(System.currentTimeMillis() - 86400000L);
        // Flags the signed-in user for the team drive before the drive page is built.
        app.getUser_2().setQycloud(true);
        FileCloudListFragment drive = host(FileCloudListFragment.newInstance(0));
        idleUntil(() -> "图纸".equals(names(layout(drive.recyclerView))));
        assertEquals("团队协同云盘", ((TextView) drive.recyclerView.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void drawingPickedInSelectFileIsUploadedAndOnlyNonVipUsersAreOfferedMoreSpace() throws Exception {
        drawing("plan.dwg", 100);
        FileCloudListFragment drive = host(FileCloudListFragment.newInstance(0));
        idleUntil(() -> drive.emptyCloud.getVisibility() == View.VISIBLE);
        // The clock is moved one second ahead so the touch comes later than any click time
        // recorded so far.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Only ACTION_DOWN is sent, and the press alone starts the file picker.
        drive.menuMore.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent pick = shadowOf(host).getNextStartedActivity();
        // The drive asks the picker for selectType 9. The same intent then builds
        // SelectFileActivity, which finishes once a row is picked.
        assertEquals(9, pick.getIntExtra("selectType", 0));
        Activity select = Robolectric.buildActivity(SelectFileActivity.class, pick).setup().get();
        row(layout(select.findViewById(R.id.recycler_view)), "plan.dwg").performClick();
        assertTrue(select.isFinishing());
        idleUntil(() -> "plan.dwg".equals(names(layout(drive.recyclerView))));
        assertEquals(100, server.cloudFile(ACCOUNT, "/plan.dwg").length());
        // the finished upload's progress timer is stopped: a stopped Timer takes no more tasks
        Timer timer = ReflectionHelpers.getField(drive, "mTimer");
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));

        // A non-VIP user is offered the expansion, and it leads to VIPCenterActivity.
        assertEquals(View.VISIBLE, drive.cloudExpansion.getVisibility());
        drive.cloudExpansion.performClick();
        assertEquals(VIPCenterActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Makes the account VIP on the server for one more day, then signs in again so the user is
        // rebuilt. The new drive shows a 1.0GB quota and hides the offer.
        server.setVip(ACCOUNT, 1, System.currentTimeMillis() + 86400000L, 1, 0);
        login();
        FileCloudListFragment vipDrive = host(FileCloudListFragment.newInstance(0));
        idleUntil(() -> vipDrive.cloudSize.getText().toString().contains("/1.0GB "));
        assertEquals(View.GONE, vipDrive.cloudExpansion.getVisibility());
    }

    @Test
    public void usageIsShownAndFullOrRefusedUploadsSayWhatTheCodeSays() throws Exception {
        // Quota 2,000,000 bytes with 1,500,000 used gives the 75.00% and the progress value of 75
        // checked below.
        server.setCloudQuota(ACCOUNT, 2000000);
        server.putCloudFile(ACCOUNT, "/old.dwg", new byte[1500000]);
        // A 1,000,000-byte drawing would bring the total to 2,500,000, past the 2,000,000 quota,
        // so the server refuses it and no file appears.
        Drawing plan = drawing("plan.dwg", 1000000);
        // Saved with an open time, the drawing is looked up on page 0 of the local list here, not
        // page 1.
        plan.setOpenTime(new Date());
        DBManager.getInstance().getDaoSession().getDrawingDao().save(plan);

        FileCloudListFragment drive = host(FileCloudListFragment.newInstance(0));
        idleUntil(() -> "1.43MB/2.0MB 75.00%".equals(drive.cloudSize.getText().toString()));
        assertEquals(75, drive.cloudCapacity.getProgress());

        FileListFragment list = host(FileListFragment.newInstance("file_list"));
        action(page(list, 0), "plan.dwg", R.id.cloud_disk);
        idleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.cloudFile(ACCOUNT, "/plan.dwg").exists());

        // With the quota cut to 1,000,000, the quota message is asserted right after the tap,
        // without any polling.
        server.setCloudQuota(ACCOUNT, 1000000);
        FileListFragment full = host(FileListFragment.newInstance("file_list"));
        action(page(full, 0), "plan.dwg", R.id.cloud_disk);
        assertEquals("云盘配额超出限制", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in as the password screen does: the login reply goes to MyApp.login. */
    private void login() throws Exception {
        // Sends the MD5 of the password, as the password screen does, and passes the reply body
        // straight to MyApp.login. It is called again after server-side changes to refresh the
        // user.
        app.login(Api.service().passLogin(ACCOUNT, TDevice.string2MD5("secret1")).execute().body());
    }

    /** Hosts the fragment in a new host and lets its first server calls answer. */
    private <T extends Fragment> T host(T fragment) throws Exception {
        // Each call builds a new Host and replaces the field, so later started-activity checks use
        // the newest host.
        host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // 75 rounds of 20 ms looper time plus 20 ms real sleep, about 1.5 s, give the fragment's
        // first requests time to be answered.
        for (int i = 0; i < 75; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return fragment;
    }

    /** Opens the local row's share sheet and taps one of its entries. */
    private static void share(FileListFragment list, int id) {
        // Always acts on plan.dwg on page 1 of the local list, then taps the chosen entry in the
        // share dialog.
        action(page(list, 1), "plan.dwg", R.id.share);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** The text handed to the share chooser. */
    private String sharedText() throws Exception {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits inside the chooser's EXTRA_INTENT, not on the chooser itself.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private Intent nextStarted() throws Exception {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns. The array keeps the first one
        // found, so the final call in idleUntil does not take another from the queue.
        idleUntil(() -> started[0] != null || (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // At most 2000 rounds, each moving looper time 20 ms and sleeping 10 ms, so the wait is
        // bounded. The last assert fails the test if done never holds.
        for (int i = 0; i < 2000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private static void idle() {
        // Runs only the tasks due now. Unlike idleUntil, it does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
