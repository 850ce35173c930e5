/*
 * Drives the conversion flow end to end under Robolectric, from source files to their recorded
 * outputs. Each test signs in through the server rule at a VIP level and writes sources to disk
 * and the database. It opens TransActivity for one conversion kind, ticks a row and taps the
 * bottom bar, then follows the started intent into TransFrameActivity, DistFrameActivity or a
 * settings screen. The helpers keep no instance state; they work through the main looper,
 * ShadowDialog's shown dialogs, the app database and external storage, all of which freshStorage
 * resets before each test. Waits go through idleUntil because network callbacks and rendering
 * finish only after repeated looper runs.
 */
package com.melreza.flycad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melreza.flycad.AppConfig;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.StubServerRule;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.Clip;
import com.melreza.flycad.pojo.Group;
import com.melreza.flycad.pojo.MyUser;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.adapter.MyBaseExpandableListAdapter;
import com.melreza.flycad.utils.CommonUtils;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.utils.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Issue 9, converting (J8, J9, J15, J18, J23 and the licence gate): a signed-in user ticks a
 * source on the TransActivity page a Home tile opens and converts it; TransFrameActivity shows the
 * results under "output" and records them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertJobsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Two closed 4-vertex polylines: the engine stand-in recognises them as two frames. */
    private static final String TWO_FRAMES = "0\nSECTION\n2\nENTITIES\n"
            + frame(0, 0, 420, 297) + frame(500, 0, 920, 297) + "0\nENDSEC\n0\nEOF\n";

    @Before
    public void setUp() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front so the activities' file reads and writes are
        // not blocked by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        freshStorage();
    }

    @Test
    public void cadConvertsToPdfAndImageAndPdfToCad() throws Exception {
        signIn(0);
        source(-1, "site.dwg", "drawing");
        source(-2, "spec.pdf", "%PDF-1.4");

        // Kind 1 turns the DWG into site.pdf, kind 2 into site.jpg and kind 7 turns the PDF into
        // spec.dwg, as the assertions below check.
        TransFrameActivity toPdf = convert(1, "site.dwg");
        assertEquals("site.pdf", outputs(toPdf));
        assertTrue(toPdf.radioOut.isChecked());
        assertEquals(View.VISIBLE, toPdf.transOut.getVisibility());
        assertRecorded(FileManager.getPDFFiles(), "site.pdf", "%PDF");
        // Builds the first output row of group 0 directly from the adapter and taps its box, which
        // should open the PDF viewer for that file.
        View row = toPdf.exlistSuccess.getExpandableListAdapter().getChildView(0, 0, true, null, toPdf.exlistSuccess);
        row.findViewById(R.id.exlist_box).performClick();
        idle();
        Intent viewer = shadowOf(toPdf).getNextStartedActivity();
        assertEquals(PDFBrowseActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("site.pdf", viewer.getStringExtra("filename"));

        assertEquals("site.jpg", outputs(convert(2, "site.dwg")));
        // The two bytes FF D8 are the JPEG start-of-image marker; they are written as chars
        // because assertRecorded reads the file as ISO-8859-1.
        assertRecorded(FileManager.getIMGFiles(), "site.jpg", "\u00ff\u00d8");

        assertEquals("spec.dwg", outputs(convert(7, "spec.pdf")));
        assertRecorded(FileManager.getCADFiles(), "spec.dwg", "0\nSECTION");
    }

    @Test
    public void freeUserIsStoppedAtAFileOver1MiBAndAtBatchFrameRecognition() throws Exception {
        signIn(0);
        // 1024 * 1024 + 1 = 1048577 characters of 'x', one byte over 1 MiB once written as UTF-8.
        source(-1, "big.dwg", new String(new char[1024 * 1024 + 1]).replace('\0', 'x'));

        TransActivity page = trans(1);
        tick(page, 0);
        transFile();
        // The free account's first block is the file size; kind 10 below is refused for frame
        // recognition even though the file is the same, and neither case starts an activity.
        assertEquals("单个文件大小超出1M限制如需转换请开通会", tip());
        assertNull(shadowOf(page).getNextStartedActivity());

        page = trans(10);
        tick(page, 0);
        transFile();
        assertEquals("识别图框转换为会员功能如需转换请开通会员", tip());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void paidUsersFrameCountGoesDownOnTheServer() throws Exception {
        String account = signIn(1);
        source(-1, "frames.dwg", TWO_FRAMES);

        TransActivity page = trans(10);
        tick(page, 0);
        transFile();
        // signIn(1) gave this account 3 recognitions, so the prompt must report that count before
        // the user confirms.
        idleUntil(() -> tip() != null && tip().contains("还可使用3次"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_trans).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(TransFrameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra("trans_type", 0));
        // Confirming spends one recognition on the server, so the count drops from 3 to 2.
        idleUntil(() -> server.server().frameNums(account) == 2);
    }

    @Test
    public void batchPreviewCountsTheFramesAndConvertsThem() throws Exception {
        signIn(2);
        source(-1, "frames.dwg", TWO_FRAMES);

        TransActivity page = trans(10);
        tick(page, 0);
        bottomBar().findViewById(R.id.trans_preview).performClick();
        Intent preview = shadowOf(page).getNextStartedActivity();
        // back while the drawing still renders waits for the render to stop
        ActivityController<DistFrameActivity> quit = Robolectric.buildActivity(DistFrameActivity.class, preview).create().start().resume();
        KeyEvent.DispatcherState keys = new KeyEvent.DispatcherState();
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(quit.get(), keys, quit.get());
        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(quit.get(), keys, quit.get());
        // Right after the key the screen must not finish; it finishes only once the render has
        // stopped, which idleUntil waits for.
        assertFalse(quit.get().isFinishing());
        idleUntil(quit.get()::isFinishing);
        quit.destroy();

        // next before detection ends stays on the first frame
        ActivityController<DistFrameActivity> shown = Robolectric.buildActivity(DistFrameActivity.class, preview).create().start().resume();
        shown.get().findViewById(R.id.next_frame).performClick();
        // Tapping next before detection ends must leave the counter at the first of the two
        // frames.
        DistFrameActivity dist = shown.visible().get();
        TextView number = dist.findViewById(R.id.trans_number);
        idleUntil(() -> "1 / 2".equals(number.getText().toString()));
        dist.findViewById(R.id.next_frame).performClick();
        idleUntil(() -> "2 / 2".equals(number.getText().toString()));

        dist.findViewById(R.id.btn_trans_all).performClick();
        Intent started = shadowOf(dist).getNextStartedActivity();
        // The batch-all button starts TransFrameActivity with batch_type 1.
        assertEquals(1, started.getIntExtra("batch_type", 0));
        TransFrameActivity batch = Robolectric.buildActivity(TransFrameActivity.class, started).setup().get();
        idleUntil(() -> !outputs(batch).isEmpty());
        // “合并为一个PDF” is the default export mode
        assertEquals("frames.pdf", outputs(batch));
        // The merged PDF is read as ISO-8859-1 so each byte maps to one char, and its text must
        // mention both frames.
        assertTrue(new String(Files.readAllBytes(new File(AppConfig.MPDF_FILE, "frames.pdf").toPath()),
                StandardCharsets.ISO_8859_1).contains("2 frames"));
    }

    @Test
    public void finishedGroupShowsItsClearButtonOnARowRecycledFromAGroupWithout() {
        // Group 0 hides its clear button and group 1 shows it, so the test can reuse one row view
        // between the two.
        MyBaseExpandableListAdapter adapter = new MyBaseExpandableListAdapter(new ArrayList<>(Arrays.asList(
                new Group("转换任务", -1), new Group("转出文件", 1))), new ArrayList<ArrayList<Clip>>(), RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getGroupView(0, true, null, parent);
        TextView clear = row.findViewById(R.id.tv_group_cancel);
        assertEquals(View.GONE, clear.getVisibility());
        // Passing the row back as convertView must return the same view, proving the button's
        // visibility is reset on a recycled row.
        assertEquals(row, adapter.getGroupView(1, true, row, parent));
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals("清空", clear.getText().toString());
    }

    @Test
    public void theKindPageOffersVipToFreeMembersAndLeadsIntoItsTransPage() throws Exception {
        signIn(0);
        source(-1, "site.dwg", "drawing");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransApplicationActivity.class);
        intent.putExtra("transType", 10);
        TransApplicationActivity kind = Robolectric.buildActivity(TransApplicationActivity.class, intent).setup().get();
        assertEquals("CAD批量转PDF", kind.toolbarTitle.getText().toString());
        // For a free user on kind 10 both the frame-recognition panel and the VIP offer are
        // visible, and the list holds the single recorded source.
        assertEquals(View.VISIBLE, kind.aiFrame.getVisibility());
        assertEquals(View.VISIBLE, kind.vipLayout.getVisibility());
        assertEquals(1, kind.recyclerView.getAdapter().getItemCount());
        kind.fileChoose.performClick();
        idle();
        Intent started = shadowOf(kind).getNextStartedActivity();
        assertEquals(TransActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra("transType", 0));
    }

    @Test
    public void settingsScreensStoreWhatTheConversionReads() throws Exception {
        signIn(0);
        source(-1, "site.dwg", "drawing");

        TransActivity page = trans(1);
        tick(page, 0);
        bottomBar().findViewById(R.id.trans_set).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        // Kind 1 opens the settings screen with setting 0, the PDF output settings.
        assertEquals(0, intent.getIntExtra("setting", -1));
        TransSettingActivity pdfSettings = Robolectric.buildActivity(TransSettingActivity.class, intent).setup().get();
        pdfSettings.findViewById(R.id.def_set).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.super_def).performClick();
        // Picking the highest definition stores 2 in shared preferences and updates the label,
        // which is what the conversion later reads.
        assertEquals(2, SharedPreferencesManager.getCADtoPDFDefSwitch(pdfSettings));
        assertEquals("超清", pdfSettings.def.getText().toString());

        page = trans(13);
        tick(page, 0);
        bottomBar().findViewById(R.id.trans_set).performClick();
        intent = shadowOf(page).getNextStartedActivity();
        TransCADToCADSetActivity cadSettings = Robolectric.buildActivity(TransCADToCADSetActivity.class, intent).setup().get();
        idle();
        cadSettings.findViewById(R.id.cad_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.r2018).performClick();
        // Picking the R2018 version stores 6 for CAD-to-CAD conversion.
        assertEquals(6, SharedPreferencesManager.getCADtoCADSwitch(cadSettings));
        assertEquals("R2018-R2019", cadSettings.cadEdition.getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * AppConfig.ROOT_DIR is fixed by the first test of the run; point this test's external storage
     * at the same place and start from an empty FlyCAD folder. Also resets the double-tap guards
     * (the app's and ButterKnife's), whose state outlives a test while its clock and main looper
     * start anew in each.
     */
    static void freshStorage() {
        File root = new File(AppConfig.ROOT_MDIR);
        // External storage is pointed at the parent of the FlyCAD folder so the app's AppConfig
        // paths land inside it.
        ShadowEnvironment.setExternalStorageDirectory(root.getParentFile().toPath());
        try {
            if (root.exists()) {
                // Paths are deleted in reverse sorted order so children come before their folders,
                // since File.delete cannot remove a non-empty folder.
                java.nio.file.Files.walk(root.toPath()).sorted(java.util.Comparator.reverseOrder())
                        .map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        new File(AppConfig.ROOT_DIR).mkdirs();
        // A last click far in the past means the first tap of a test is never treated as a repeat.
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", -1000000L);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Signs in an account the server knows, at the given VIP level, and returns the account.
     */
    private String signIn(int vip) throws Exception {
        // The VIP level becomes the last digit, e.g. vip 1 gives 13800000001, so each level has
        // its own account.
        String account = "1380000000" + vip;
        StubServer stub = server.server();
        stub.addAccount(account, "secret1");
        // paid: 3 frame recognitions left; enterprise: unlimited (frame type 2)
        stub.setVip(account, vip, System.currentTimeMillis() + 30L * 24 * 3600 * 1000, vip == 2 ? 2 : 1, 3);
        // A one-element array lets the anonymous callback hand the user back to this method.
        final MyUser[] user = new MyUser[1];
        Api.service().tokenLogin(stub.token(account)).enqueue(new CB<MyUser>() {
            @Override
            public void success(MyUser myUser) {
                user[0] = myUser;
            }

            @Override
            public void error(AppError error) {
            }
        });
        // The login callback is delivered through the main looper, so it must be idled until the
        // user arrives.
        idleUntil(() -> user[0] != null);
        MyApp.getApp().login(user[0]);
        // The assertion confirms the server applied the VIP level before the test relies on it.
        assertEquals(vip, MyApp.getApp().getMyUser().getData().getIsVip());
        return account;
    }

    /** A source file as the add screens record it. */
    private static void source(int type, String name, String content) {
        try {
            new File(AppConfig.DOWNLOAD_FILE).mkdirs();
            File file = new File(AppConfig.DOWNLOAD_FILE, name);
            FileOutputStream out = new FileOutputStream(file);
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.close();
            Drawing drawing = new Drawing(file);
            // Negative types mark a row as a source rather than an output.
            drawing.setType(type);
            drawing.setOpenTime(new Date());
            // The id returned by the insert is stored so the row and the object stay linked.
            drawing.setId(DBManager.getInstance().getDaoSession().insert(drawing));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String frame(double x0, double y0, double x1, double y1) {
        // Group codes: 0 entity, 8 layer, 90 vertex count 4, 70 flag 1 for closed, then 10/20 x/y
        // pairs for the four corners in order.
        return "0\nLWPOLYLINE\n8\n0\n90\n4\n70\n1\n10\n" + x0 + "\n20\n" + y0 + "\n10\n" + x1 + "\n20\n" + y0
                + "\n10\n" + x1 + "\n20\n" + y1 + "\n10\n" + x0 + "\n20\n" + y1 + "\n";
    }

    /** The page of one conversion kind, as a Home tile starts it. */
    private static TransActivity trans(int transType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransActivity.class);
        intent.putExtra("transType", transType);
        TransActivity page = Robolectric.buildActivity(TransActivity.class, intent).setup().get();
        RecyclerView list = page.recyclerView;
        // The list is measured and laid out at 1080 by 1920 so its rows exist as child views that
        // tick can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return page;
    }

    /**
     * Ticks a row's box with a finger's tap: the list's tap handler (which opens the selection
     * bars) runs when the finger lifts, then the box toggles.
     */
    private static void tick(TransActivity page, int row) {
        CheckBox box = page.recyclerView.getChildAt(row).findViewById(R.id.select_button);
        // Down at time 0 and up at 50 ms, both at (1, 1) inside the box, form a short tap rather
        // than a long press.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static void tick(TransActivity page, String name) {
        // Finds the row by file name because the list order is not fixed, then ticks it by
        // position.
        List<Drawing> rows = ((BaseQuickAdapter<Drawing, ?>) page.recyclerView.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getName().equals(name)) {
                tick(page, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The selection mode's bottom bar. */
    private static Dialog bottomBar() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first so the bar of the latest page wins when older dialogs are still
        // listed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.trans_file) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no selection bar");
    }

    /** "开始转换" on the bottom bar (past the double-tap guard). */
    private static void transFile() {
        // Moving the clock one second forward clears the double-tap window left by the tick or an
        // earlier page.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        bottomBar().findViewById(R.id.trans_file).performClick();
        idle();
    }

    /** The text of the VIP prompt, or null when none is showing. */
    private static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tip = dialog == null ? null : dialog.findViewById(R.id.tip);
        // Null covers three cases: no dialog at all, a dialog without a tip view, and a tip dialog
        // that has been dismissed.
        return tip == null || !dialog.isShowing() ? null : tip.getText().toString();
    }

    /** Converts one source of the given kind and waits until its task has finished. */
    private static TransFrameActivity convert(int transType, String name) throws Exception {
        TransActivity page = trans(transType);
        tick(page, name);
        transFile();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(TransFrameActivity.class.getName(), intent.getComponent().getClassName());
        TransFrameActivity frame = Robolectric.buildActivity(TransFrameActivity.class, intent).setup().get();
        // The empty layout becomes visible once the task list has no running task, which marks the
        // conversion as done.
        idleUntil(() -> frame.emptyLayoutLol.getVisibility() == View.VISIBLE);
        return frame;
    }

    /** The names the "output" tab lists. */
    private static String outputs(TransFrameActivity frame) {
        android.widget.ExpandableListAdapter adapter = frame.exlistSuccess.getExpandableListAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getChildrenCount(0); i++) {
            // Only group 0 is read; its children are Clips whose path is reduced to a file name
            // and joined with spaces.
            String path = ((com.melreza.flycad.pojo.Clip) adapter.getChild(0, i)).getiName();
            sb.append(sb.length() == 0 ? "" : " ").append(new File(path).getName());
        }
        return sb.toString();
    }

    private static void assertRecorded(List<Drawing> rows, String name, String head) throws Exception {
        // Exactly one output row of that kind must exist, with the expected name and a file whose
        // bytes start with the given header.
        assertEquals(1, rows.size());
        assertEquals(name, rows.get(0).getName());
        byte[] bytes = Files.readAllBytes(new File(rows.get(0).getPath()).toPath());
        assertTrue(new String(bytes, StandardCharsets.ISO_8859_1).startsWith(head));
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // Runs the looper at most 2000 times with 10 ms sleeps, about 20 seconds, then asserts the
        // condition so a timeout fails clearly.
        for (int i = 0; i < 2000 && !done.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
