/*
 * Checks the converted-files tab: setUp records seven output files of six types and hosts
 * TransFileFragment in a bare activity. Tests read the view pager's pages through pageView, which
 * switches to a page and lays out its list so rows can be reached. Page 0 lists every output, and
 * pages 1 to 6 show PDF, image, DWG, DXF, DWF and SVG files in that order. Tests tick rows with
 * simulated touches, act through the selection bottom bar or the search dialog, and check the
 * database, the disk and the intents started on the host.
 */
package com.melreza.flycad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melreza.flycad.AppConfig;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.base.BrowerSvgActivity;
import com.melreza.flycad.ui.fragment.TransFileSwitchFragment;
import com.melreza.flycad.utils.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Issue 10 (J25): the converted-files tab. Outputs are made as TransFrameActivity records them
 * (a file in its AppConfig folder, a row with the output Type and a create time); the tab is
 * TransFileFragment as MainActivity's second tab hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertedFilesTest {

    private AppCompatActivity host;
    private TransFileFragment tab;

    @Before
    public void setUp() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reuses the other test's reset so storage, the database folder and the click guards start
        // empty.
        ConvertJobsTest.freshStorage();
        output(1, AppConfig.TEMP_CAD + "/", "plan.dwg");
        output(2, AppConfig.PDF_FILE, "plan.pdf");
        output(2, AppConfig.PDF_FILE, "Road.pdf");
        output(3, AppConfig.JPG_FILE, "plan.jpg");
        output(4, AppConfig.DXF_FILE, "plan.dxf");
        output(5, AppConfig.DWF_FILE, "plan.dwf");
        output(6, AppConfig.SVG_FILE, "plan.svg");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab = TransFileFragment.newInstance("trans");
        // commitNow attaches the fragment at once, so its view pager exists before the first page
        // is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
    }

    @Test
    public void eachPageListsItsKindFollowsNewOutputsAndSearchNarrowsTheList() throws Exception {
        // names sorts by String order, so "Road.pdf" comes before "plan.pdf" because uppercase
        // letters sort before lowercase.
        assertEquals("Road.pdf plan.pdf", names(page(1)));
        // a new PDF, announced as TransFrameActivity announces it
        output(2, AppConfig.PDF_FILE, "new.pdf");
        // The broadcast with t_type 1 tells the PDF page to reload, so the new file shows up
        // without rebuilding the tab.
        host.sendBroadcast(new Intent("TRANSREFRESH").putExtra("t_type", 1));
        idle();
        assertEquals("Road.pdf new.pdf plan.pdf", names(page(1)));
        // Page 0 holds all eight outputs: the seven from setUp plus new.pdf.
        assertEquals(8, page(0).size());
        String[] kinds = {"plan.jpg", "plan.dwg", "plan.dxf", "plan.dwf", "plan.svg"};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals("page " + (i + 2), kinds[i], names(page(i + 2)));
        }

        View view = pageView(1);
        view.findViewById(R.id.search).performClick();
        EditText edSearch = view.findViewById(R.id.ed_search);
        // The search field opens its keyword dialog on a touch that lifts, so only the up event is
        // sent.
        edSearch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        EditText keyword = ShadowDialog.getLatestDialog().findViewById(R.id.edThreshold);
        // Setting the text filters at once: "Ro" keeps only Road.pdf, and the empty string
        // restores all three PDFs.
        keyword.setText("Ro");
        assertEquals("Road.pdf", names(page(1)));
        keyword.setText("");
        assertEquals(3, page(1).size());

        // a tick stays with its file when the search narrows the list
        tick(view, 0);
        // The keyword chosen is the one that hides the ticked file, so a different file moves into
        // the first row.
        keyword.setText(page(1).get(0).getName().startsWith("Ro") ? "plan" : "Ro");
        RecyclerView list = pageView(1).findViewById(R.id.recycler_view);
        // That row must show an unticked box, proving the tick stays with its file rather than its
        // position.
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.select_button)).isChecked());
    }

    @Test
    public void renameDeleteAndShareActOnTheChosenFile() throws Exception {
        View view = pageView(1);
        tick(view, 0);
        Drawing chosen = page(1).get(0);
        File old = new File(chosen.getPath());

        bottomBar().findViewById(R.id.file_rename).performClick();
        idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edThreshold);
        assertEquals(old.getName().replace(".pdf", ""), name.getText().toString());
        // A name containing a slash is rejected and the file keeps its name.
        name.setText("bad/name");
        rename.findViewById(R.id.btn_confirm).performClick();
        assertTrue(old.exists());
        name.setText("renamed");
        rename.findViewById(R.id.btn_confirm).performClick();
        File renamed = new File(old.getParentFile(), "renamed.pdf");
        assertFalse(old.exists());
        assertTrue(renamed.exists());
        Drawing row = DBManager.getInstance().getDaoSession().getDrawingDao().load(chosen.getId());
        // The rename updates both the file on disk and the database row's path and name.
        assertEquals(renamed.getAbsolutePath(), row.getPath());
        assertEquals("renamed.pdf", row.getName());

        bottomBar().findViewById(R.id.file_share).performClick();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing wraps an ACTION_SEND intent in a chooser, and its stream must point at the
        // renamed file.
        assertTrue(stream.toString(), stream.toString().endsWith("/renamed.pdf"));

        bottomBar().findViewById(R.id.file_del).performClick();
        idle();
        // The delete asks for confirmation; only after it are the file and the row gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_clear).performClick();
        idle();
        assertFalse(renamed.exists());
        assertNull(DBManager.getInstance().getDaoSession().getDrawingDao().load(chosen.getId()));
        // Page 1 had two PDFs in this test, so one remains.
        assertEquals(1, page(1).size());
    }

    @Test
    public void openingStartsTheViewerForTheKind() {
        Intent pdf = open(1);
        assertEquals(PDFBrowseActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("pdfpath").endsWith(".pdf"));
        assertEquals(new File(pdf.getStringExtra("pdfpath")).getName(), pdf.getStringExtra("filename"));

        Intent img = open(2);
        assertEquals(ImageActivity.class.getName(), img.getComponent().getClassName());
        assertTrue(img.getStringExtra("filepath").endsWith("plan.jpg"));
        assertEquals("plan.jpg", img.getStringExtra("filename"));

        Intent cad = open(3);
        assertEquals(OpenDwgActivity.class.getName(), cad.getComponent().getClassName());
        assertTrue(cad.getStringExtra("file_path").endsWith("plan.dwg"));

        Intent svg = open(6);
        assertEquals(BrowerSvgActivity.class.getName(), svg.getComponent().getClassName());
        assertTrue(svg.getStringExtra("filepath").endsWith("plan.svg"));
        assertEquals("plan.svg", svg.getStringExtra("filename"));
    }

    // ---------------------------------------------------------------- helpers

    /** A converted file as TransFrameActivity records it. */
    private static void output(int type, String dir, String name) throws Exception {
        new File(dir).mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(("converted " + name).getBytes("UTF-8"));
        out.close();
        Drawing drawing = new Drawing(file);
        drawing.setType(type);
        drawing.setCreateTime(new Date());
        drawing.setId(DBManager.getInstance().getDaoSession().insert(drawing));
    }

    private View pageView(int index) {
        // Switching the page and idling lets the pager create that page's fragment and view.
        tab.mViewPager.setCurrentItem(index);
        idle();
        View view = tab.fragments.get(index).getView();
        RecyclerView list = view.findViewById(R.id.recycler_view);
        // The list is given a fixed size and laid out so its rows exist as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The rows the page shows. */
    private List<Drawing> page(int index) {
        RecyclerView list = pageView(index).findViewById(R.id.recycler_view);
        // The adapter's data is copied so later page changes cannot alter the list a test holds.
        return new ArrayList<Drawing>(((BaseQuickAdapter<Drawing, ?>) list.getAdapter()).getData());
    }

    /** The names of the rows, sorted. */
    private static String names(List<Drawing> rows) {
        List<String> names = new ArrayList<>();
        for (Drawing row : rows) {
            names.add(row.getName());
        }
        java.util.Collections.sort(names);
        return String.join(" ", names);
    }

    /**
     * Ticks a row's box with a finger's tap: the list's tap handler (which opens the selection
     * bars) runs when the finger lifts, then the box toggles.
     */
    private static void tick(View page, int row) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        CheckBox box = list.getChildAt(row).findViewById(R.id.select_button);
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The selection mode's bottom bar (the second of its two dialogs). */
    private static Dialog bottomBar() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.file_share) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no selection bar");
    }

    private Intent open(int index) {
        RecyclerView list = pageView(index).findViewById(R.id.recycler_view);
        // Moving the clock one second forward keeps the row click clear of the app's double-tap
        // guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
