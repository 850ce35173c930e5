/*
 * Drives DwgActivity under Robolectric the way a caller launches it. Each test writes a short DXF
 * text into a temporary file named plan.dwg, opens it through an intent carrying its path, and
 * waits on the paused main looper until the open progress view is gone. Every interaction is a
 * click or a synthetic touch followed by idling the main looper, so work the handlers post has run
 * before the asserts. The tests then read results from views, dialogs, toasts, TeighaDwgJni's undo
 * state and the PDF the export writes.
 */
package com.melreza.flycad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melreza.flycad.AppConfig;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.eltalia.android.TeighaDwgJni;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * The drawing viewer as FileManager.openDrawing starts it: opening through the engine stand-in,
 * a measuring tool, an insert tool with undo, and the export with its VIP check.
 */
@RunWith(RobolectricTestRunner.class)
public class DwgActivityTest {

    /**
     * Each test gets its own directory, which is removed afterwards, so a drawing file written by
     * one test is never seen by another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A drawing in DXF text with one closed 4-vertex polyline, which the engine takes as a frame. */
    private static final String FRAMED_DXF = "0\nSECTION\n2\nENTITIES\n0\nLWPOLYLINE\n8\nFRAME\n90\n4\n70\n1\n"
            + "10\n0\n20\n0\n10\n420\n20\n0\n10\n420\n20\n297\n10\n0\n20\n297\n0\nENDSEC\n0\nEOF\n";

    @Before
    public void clicksAreTakenAgain() {
        // ButterKnife takes no click until a post on the main looper re-arms a static flag; a test
        // that ended before that post ran leaves it off for every later test in this process
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * The path need not exist, and the missing-file test relies on that. setup() takes the
     * activity through create, start and resume before returning, so the activity's own startup
     * work has already run when the caller gets it.
     */
    private DwgActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DwgActivity.class);
        intent.putExtra("file", path);
        intent.putExtra("time", "null");
        intent.putExtra("size", "100");
        ActivityController<DwgActivity> controller = Robolectric.buildActivity(DwgActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * The DXF content is saved under a .dwg name, so the title shows plan.dwg while the content
     * holds the framed polyline.
     */
    private DwgActivity openDrawing() throws Exception {
        File file = tmp.newFile("plan.dwg");
        Files.write(file.toPath(), FRAMED_DXF.getBytes(StandardCharsets.US_ASCII));
        final DwgActivity activity = open(file.getPath());
        // Opening finishes asynchronously; progressOpen going GONE is the signal that the drawing
        // is ready for the tools.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.progressOpen.getVisibility() == View.GONE;
            }
        });
        return activity;
    }

    /**
     * Polls up to 2000 rounds. Each round runs every task queued on the paused main looper, then
     * sleeps 10 ms so background threads can post their results. The final assertTrue fails the
     * test if the condition never became true.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /**
     * performClick runs the listener at once, but whatever the listener posts runs only on idle.
     * That includes ButterKnife's re-arming post, so without this idle the next click in the same
     * test would be dropped.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v, int action, float x, float y) {
        // The down time and the event time are both now, and metaState is 0.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // Recycling hands the event back to MotionEvent's shared pool, which obtain draws from.
        e.recycle();
    }

    /**
     * No MOVE is sent between the DOWN and the UP, so both ends of the gesture are at the same
     * point.
     */
    private static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void opensTheDrawingThroughTheEngineAndRefusesAMissingFile() throws Exception {
        DwgActivity activity = openDrawing();
        assertEquals("plan.dwg", activity.toolbarTitle.getText().toString());
        assertFalse(activity.isFinishing());

        // gone.dwg is never created in the temp root, so the activity shows the file_not_exist
        // toast and is already finishing by the end of setup.
        DwgActivity missing = open(new File(tmp.getRoot(), "gone.dwg").getPath());
        assertEquals(activity.getString(R.string.file_not_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }

    @Test
    public void lengthToolMeasuresBetweenTwoTappedPointsAndKeepsARecord() throws Exception {
        DwgActivity activity = openDrawing();
        click(activity.drawRuler);
        assertEquals(View.VISIBLE, activity.measureLayout.getVisibility());
        click(activity.measureLength);

        // The taps are at (100,100) and (400,500): dx is 300 and dy is 400, so the straight
        // distance is sqrt(90000+160000) = 500, which is the value the label shows.
        tap(activity.mView, 100, 100);
        tap(activity.mView, 400, 500);
        assertEquals("长度：500", activity.resultView.getText().toString());
        assertEquals(View.VISIBLE, activity.measureResult.getVisibility());

        // Record stores the current result. Look then lists the stored results in a dialog, whose
        // first item repeats the label text.
        click(activity.measureRecord);
        click(activity.measureLook);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("长度：500", dialog.getListView().getAdapter().getItem(0));
    }

    @Test
    public void lineDrawnWithTheInsertToolIsUndoneByRevoke() throws Exception {
        DwgActivity activity = openDrawing();
        click(activity.drawInsert);
        click(activity.insertLine);
        // Before anything is drawn, revoke is disabled.
        assertFalse(activity.insertRevoke.isEnabled());

        // One drag along y=100, from x=100 through x=200 to x=300, draws one line. It leaves one
        // undo step in the engine and enables revoke.
        touch(activity.mView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(activity.mView, MotionEvent.ACTION_MOVE, 200, 100);
        touch(activity.mView, MotionEvent.ACTION_UP, 300, 100);
        assertTrue(TeighaDwgJni.hasUndo());
        assertTrue(activity.insertRevoke.isEnabled());

        // Revoking the only step leaves nothing to undo, so both hasUndo and the button turn false
        // again.
        click(activity.insertRevoke);
        assertFalse(TeighaDwgJni.hasUndo());
        assertFalse(activity.insertRevoke.isEnabled());
    }

    @Test
    public void exportOfTheFrameIsForVipsAndWritesAPdfNamingTheDrawing() throws Exception {
        final DwgActivity activity = openDrawing();
        File out = new File(AppConfig.PDF_FILE, "plan.pdf");
        // Deleting the file first makes the later exists check prove that this run wrote it.
        out.delete();
        click(activity.drawRange);
        assertEquals(View.VISIBLE, activity.exportLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.frameView.getVisibility());

        // not a member: the VIP tip, and its button opens the VIP purchase
        click(activity.findViewById(R.id.export_ok));
        // The user is not a VIP yet, so export_ok shows only the VIP tip and writes nothing.
        assertEquals(View.VISIBLE, activity.vipTipLayout.getVisibility());
        assertFalse(out.exists());
        click(activity.findViewById(R.id.open_vip));
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        // Setting isVip on the shared user object turns the same click into a real export. The
        // export runs in the background and toggles progressOpen, so the test waits for GONE
        // again.
        MyApp.getApp().getMyUser().getData().setIsVip(1);
        click(activity.findViewById(R.id.export_ok));
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.progressOpen.getVisibility() == View.GONE;
            }
        });
        assertTrue(out.exists());
        // ISO_8859_1 maps each byte to one char, so the binary PDF decodes without loss and its
        // header and embedded file name can be searched as text.
        String pdf = new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("plan.dwg"));
        assertEquals(activity.getString(R.string.dwg_exported) + out.getPath(), ShadowToast.getTextOfLatestToast());
    }
}
