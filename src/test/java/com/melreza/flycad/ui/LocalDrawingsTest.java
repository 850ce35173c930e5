/*
 * Robolectric tests for the local drawings list hosted in a bare AppCompatActivity, using real
 * files under AppConfig.DRAWING_FILE with matching database rows made by drawing(). Each test
 * builds the list through host() or adds a single FileSwitchFragment, then drives rows with
 * page(), layout(), row(), action() and menu(). It checks which activity each row starts, with its
 * extras, and what the list, files and tables hold afterwards. Every step that posts work runs
 * idle() so the main looper drains before anything is asserted, and clicks advance the shadow
 * clock so CommonUtils' static lastClickTime does not swallow them.
 */
package com.melreza.flycad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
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
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.fragment.FileSwitchFragment;
import com.melreza.flycad.utils.CommonUtils;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The local drawings list (FileListFragment with its two FileSwitchFragment
 * pages), hosted in a plain activity as a host activity would host it, and the screens its rows
 * start (RenameActivity, EquipmentSourceActivity, MyEquipmentActivity, DwgActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDrawingsTest {

    // the list asks the cloud drive for its usage even when nobody is signed in
    @Rule
    public StubServerRule rule = new StubServerRule();

    /**
     * Set by host() and by the favourites test, and read afterwards to fetch the intents the
     * fragments started through their activity.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() {
        // lastClickTime is static and outlives a single test; zeroing it keeps a value left by an
        // earlier test from swallowing this test's first click.
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        // Granted up front so the list can read the drawing folder instead of stopping to ask for
        // storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void listShowsOpensSortsAndClearsRecentDrawings() throws Exception {
        // The sizes, 20 and 10 bytes, are what the size sort orders by; the names alone give the
        // opposite order.
        drawing("b.dwg", 20);
        drawing("a.dwg", 10);
        FileListFragment list = host();
        // The list opens on page 1, which lists every drawing; page 0 holds the recently opened
        // ones.
        assertEquals(1, list.mViewPager.getCurrentItem());
        assertEquals("a.dwg b.dwg", names(page(list, 1)));

        // The first size sort is ascending (10 before 20), so the order does not change; the
        // second tap flips it to descending, giving b.dwg (20) before a.dwg (10).
        menu(list, 1, R.id.sort_size);
        assertEquals("a.dwg b.dwg", names(page(list, 1)));
        menu(list, 1, R.id.sort_size);
        assertEquals("b.dwg a.dwg", names(page(list, 1)));

        // Moves the clock past the click guard, which the menu taps just before would otherwise
        // trip.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(page(list, 1), "a.dwg").performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(DwgActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(new File(AppConfig.DRAWING_FILE, "a.dwg").getAbsolutePath(), open.getStringExtra("file"));
        // Opening a drawing records it as recent; the idle lets page 0 rebind before it is read.
        idle();
        assertEquals("a.dwg", names(page(list, 0)));

        menu(list, 0, R.id.clear_lately);
        assertEquals("", names(page(list, 0)));
        // Once the recent list is cleared, the page shows its empty layout instead of rows.
        assertEquals(View.VISIBLE, list.fragments.get(0).getView().findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void renameAndDeleteActOnTheDrawing() throws Exception {
        drawing("plan.dwg", 10);
        FileListFragment list = host();
        // The row's "more" button opens RenameActivity, and the intent it sends is then replayed
        // into a real RenameActivity.
        action(page(list, 1), "plan.dwg", R.id.more);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RenameActivity.class.getName(), intent.getComponent().getClassName());

        Activity rename = Robolectric.buildActivity(RenameActivity.class, intent).setup().get();
        EditText name = rename.findViewById(R.id.ed_name);
        // The field shows the name without its .dwg extension, and the extension is added back
        // when the new name is confirmed.
        assertEquals("plan", name.getText().toString());
        name.setText("site");
        rename.findViewById(R.id.btn_confirm).performClick();
        assertTrue(rename.isFinishing());
        File site = new File(AppConfig.DRAWING_FILE, "site.dwg");
        assertTrue(site.exists());
        assertFalse(new File(AppConfig.DRAWING_FILE, "plan.dwg").exists());
        // The rename moves the file on disk and also updates the path stored in the drawing's
        // table row.
        assertEquals(site.getAbsolutePath(), FileManager.getAllFiles().get(0).getPath());
        idle();
        assertEquals("site.dwg", names(page(list, 1)));

        action(page(list, 1), "site.dwg", R.id.delete);
        // Deleting asks for confirmation in a dialog first; nothing is removed until its confirm
        // button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertFalse(site.exists());
        assertTrue(FileManager.getAllFiles().isEmpty());
        assertEquals("", names(page(list, 1)));
    }

    @Test
    public void favouriteIsTakenOffTheFavouritesPageAndKeptOnThePhone() throws Exception {
        // The drawing is marked as a favourite and saved again so the favourites page has a row to
        // show.
        Drawing plan = drawing("plan.dwg", 10);
        plan.setCollect(true);
        DBManager.getInstance().getDaoSession().getDrawingDao().save(plan);
        // Only the favourites page is hosted here, without the surrounding FileListFragment.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FileSwitchFragment favourites = FileSwitchFragment.getInstance(FileListFragment.COLLECT);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, favourites).commitNow();
        RecyclerView list = layout(favourites.getView().findViewById(R.id.recycler_view));
        action(list, "plan.dwg", R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        // The row leaves the favourites page and the favourite flag is dropped from the table,
        // while the file itself stays on disk.
        assertEquals("", names(layout(list)));
        assertTrue(FileManager.getCollectFiles().isEmpty());
        assertTrue(new File(plan.getPath()).exists());
    }

    @Test
    public void phoneFolderListsTheFoldersWithDrawingsAndOpensOne() throws Exception {
        // Only road.dwg should appear in this folder later; note.txt checks that files without the
        // drawing extension are left out.
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File dwg = new File(dir, "road.dwg");
        Files.write(dwg.toPath(), new byte[10]);
        Files.write(new File(dir, "note.txt").toPath(), new byte[10]);
        FileListFragment list = host();
        // The first row of page 1 is a folder row, and it opens the screen listing storage
        // sources.
        page(list, 1).getChildAt(0).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(EquipmentSourceActivity.class.getName(), intent.getComponent().getClassName());

        Activity source = Robolectric.buildActivity(EquipmentSourceActivity.class, intent).setup().get();
        row(layout(source.findViewById(R.id.recycler_view)), "Download").performClick();
        intent = shadowOf(source).getNextStartedActivity();
        assertEquals(dir.getPath(), intent.getStringExtra("path"));

        MyEquipmentActivity folder = Robolectric.buildActivity(MyEquipmentActivity.class, intent).setup().get();
        // A single row means note.txt was filtered out of the folder listing.
        assertEquals(1, layout(folder.recyclerView).getChildCount());
        row(folder.recyclerView, "road.dwg").performClick();
        intent = shadowOf(folder).getNextStartedActivity();
        assertEquals(DwgActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(dwg.getAbsolutePath(), intent.getStringExtra("file"));
    }

    @Test
    public void drawingOpenAtACrashIsOfferedAgain() throws Exception {
        Drawing plan = drawing("plan.dwg", 10);
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // the viewer keeps the drawing it has open on record; a crash leaves the record behind
        Robolectric.buildActivity(DwgActivity.class, new Intent(app, DwgActivity.class)
                .putExtra("file", plan.getPath()).putExtra("size", "10").putExtra("drawing", plan)).setup();
        // The viewer writes its record in the background, so this polls for up to 2000 rounds of
        // 10 ms (about 20 s) until the "file" key appears in the "abnoraml" preferences.
        for (int i = 0; i < 2000 && app.getSharedPreferences("abnoraml", Context.MODE_MULTI_PROCESS)
                .getString("file", null) == null; i++) {
            idle();
            Thread.sleep(10);
        }
        // A fresh list finds the record left behind, offers the drawing in a dialog, and removes
        // the record as it does so.
        host();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("plan.dwg", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertNull(app.getSharedPreferences("abnoraml", Context.MODE_MULTI_PROCESS).getString("file", null));
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(DwgActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(plan.getPath(), open.getStringExtra("file"));
    }

    // ---------------------------------------------------------------- helpers

    /** A drawing file in FlyCAD/dwg with its table row. */
    static Drawing drawing(String name, int size) throws Exception {
        // The test storage starts empty, so the folder is created before each write.
        new File(AppConfig.DRAWING_FILE).mkdirs();
        File file = new File(AppConfig.DRAWING_FILE, name);
        // The file is filled with size zero bytes, so its length is exactly the size the sort
        // tests depend on.
        Files.write(file.toPath(), new byte[size]);
        Drawing drawing = new Drawing(file);
        // The table row is what the list reads, so a file written without it would not be shown.
        FileManager.insert(drawing);
        return drawing;
    }

    private FileListFragment host() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FileListFragment list = FileListFragment.newInstance("file_list");
        // commitNow attaches the fragment at once; the idle after it lets the view pager and its
        // pages finish loading.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        idle();
        return list;
    }

    static RecyclerView page(FileListFragment list, int index) {
        // Pages outside the view pager's offscreen limit may have no view, so the page is selected
        // and the looper drained before its recycler view is read.
        list.mViewPager.setCurrentItem(index);
        idle();
        return layout(list.fragments.get(index).getView().findViewById(R.id.recycler_view));
    }

    static RecyclerView layout(RecyclerView list) {
        // Robolectric does not lay views out by itself, and an unlaid RecyclerView has no
        // children. Measuring it at exactly 1080×1920 and laying it out makes it bind the rows
        // that fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The titles of the drawing rows (the "all" page's four folder rows left out). */
    static String names(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only drawing rows show their desc view, so this visibility check is how the folder
            // rows are skipped.
            if (row.findViewById(R.id.desc).getVisibility() == View.VISIBLE) {
                // Titles are joined with single spaces, and an empty list yields "".
                sb.append(sb.length() == 0 ? "" : " ").append(((TextView) row.findViewById(R.id.title)).getText());
            }
        }
        return sb.toString();
    }

    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first laid-out row whose title matches; rows not yet bound are never
            // found.
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Failing loudly here names the missing title, rather than surfacing later as a null
        // pointer.
        throw new AssertionError("no row " + title);
    }

    /** Opens a row's action bar and taps one of its buttons. */
    static void action(RecyclerView list, String title, int id) {
        // Expanding a row rebinds it, so the list is laid out and the row looked up again before
        // the button inside it is tapped.
        row(list, title).findViewById(R.id.expand_activities_button).performClick();
        idle();
        row(layout(list), title).findViewById(id).performClick();
        idle();
    }

    /** Opens a page's menu (it reacts to the touch going down) and taps one of its entries. */
    private static void menu(FileListFragment list, int index, int id) {
        page(list, index);
        // Advances the clock one second so the click guard lets the touch through.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        list.fragments.get(index).getView().findViewById(R.id.menu_more)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        // The menu opens as a dialog, and the entry is found in the most recent one.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // Runs every task posted to the main looper so far, including tasks those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
