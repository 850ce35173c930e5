/*
 * Robolectric tests for the ways a file reaches a conversion page's source list: an ACTION_VIEW
 * intent that resolves to MyDrawActivity, taps in LocalZIPActivity's listing of an archive, ticks
 * in the WeChat file list under a search, and the search item of the storage browser. Each test
 * starts from ConvertJobsTest's fresh storage with storage permissions granted. The TransActivity
 * pages are opened before the files arrive, and the tests then read those pages' adapter rows
 * through names.
 */
package com.melreza.flycad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melreza.flycad.AppConfig;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.greendao.DrawingDao;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Adding the files to convert: from storage through "open with",
 * from a ZIP, and the search entry of the storage browser. Each ends in the source list of the
 * TransActivity page that is open underneath.
 */
@RunWith(RobolectricTestRunner.class)
public class AddSourcesTest {

    /**
     * The parent of AppConfig.ROOT_MDIR, used as the storage root under which the tests write
     * their input files.
     */
    private File storage;

    @Before
    public void setUp() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so the pages can read and write the files placed
        // on storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConvertJobsTest.freshStorage();
        storage = new File(AppConfig.ROOT_MDIR).getParentFile();
    }

    @Test
    public void aDrawingAndAPdfOpenedWithTheAppBecomeSources() throws Exception {
        // Pages for kinds 1 and 7 are both alive before either file arrives. Each ends up listing
        // only the file of its own kind.
        TransActivity cadPage = trans(1);
        TransActivity pdfPage = trans(7);
        open(write(new File(storage, "Download/site.dwg"), "drawing"), "image/vnd.dwg");
        open(write(new File(storage, "Download/spec.pdf"), "%PDF-1.4"), "application/pdf");
        // Lets the updates posted by MyDrawActivity reach the open pages before their adapters are
        // read.
        idle();

        assertEquals("site.dwg", names(cadPage));
        assertEquals("spec.pdf", names(pdfPage));
        // The PDF is recorded under AppConfig.DOWNLOAD_FILE, not under the Download folder it was
        // opened from.
        Drawing pdf = FileManager.getPDFTransFiles().get(0);
        assertEquals(new File(AppConfig.DOWNLOAD_FILE, "spec.pdf").getAbsolutePath(), pdf.getPath());
        assertEquals("添加文件成功", ShadowToast.getTextOfLatestToast());
        // started with no file, it closes
        assertTrue(Robolectric.buildActivity(MyDrawActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aDrawingInAZipIsExtractedAndBecomesASource() throws Exception {
        TransActivity cadPage = trans(1);
        File zip = new File(storage, "Download/set.zip");
        zip.getParentFile().mkdirs();
        // The archive holds one entry inside a folder and one at its root. The listing therefore
        // starts with the folder, and site.dxf is its second row.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("plans/tower.dwg"));
        out.write("tower".getBytes("UTF-8"));
        out.closeEntry();
        out.putNextEntry(new ZipEntry("site.dxf"));
        out.write("site".getBytes("UTF-8"));
        out.closeEntry();
        out.close();

        // LocalSearchActivity opens a tapped .zip this way
        Intent intent = new Intent(cadPage, LocalZIPActivity.class);
        intent.putExtra("file", zip.getAbsolutePath());
        intent.putExtra("trans_type", 1);
        LocalZIPActivity zipPage = Robolectric.buildActivity(LocalZIPActivity.class, intent).setup().get();
        // The list is measured and laid out before each tap, because a RecyclerView has no child
        // views until it is laid out. The first tap enters plans/, and after a fresh layout the
        // second tap picks tower.dwg.
        RecyclerView list = laidOut(zipPage.recyclerView);
        list.getChildAt(0).performClick();
        idle();
        list = laidOut(zipPage.recyclerView);
        list.getChildAt(0).performClick();
        idle();

        assertTrue(zipPage.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The extracted entry keeps its folder path under AppConfig.DRAWING_FILE.
        assertTrue(new File(AppConfig.DRAWING_FILE, "plans/tower.dwg").exists());
        assertEquals("tower.dwg", names(cadPage));

        // the DXF page takes the DXF entry, not the archive
        TransActivity dxfPage = trans(8);
        // The same intent is reused with kind 8, so row 1 of the root listing, site.dxf, is the
        // one taken.
        intent.putExtra("trans_type", 8);
        zipPage = Robolectric.buildActivity(LocalZIPActivity.class, intent).setup().get();
        laidOut(zipPage.recyclerView).getChildAt(1).performClick();
        idle();
        assertTrue(new File(AppConfig.DRAWING_FILE, "site.dxf").exists());
        assertEquals("site.dxf", names(dxfPage));
    }

    @Test
    public void aTickInTheWeChatListStaysWithItsFileWhenTheSearchNarrowsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TencentActivity.class).putExtra("Dir", "WX");
        TencentActivity wx = Robolectric.buildActivity(TencentActivity.class, intent).setup().get();
        File b = write(new File(storage, "recv/b.dwg"), "b");
        // what getWXDraws hands over from WeChat's download folders (absent on this host)
        wx.refresh(new ArrayList<>(Arrays.asList(new Drawing(write(new File(storage, "recv/a.dwg"), "a")), new Drawing(b))));
        // Row 0 is a.dwg. A real down and up touch pair reaches the checkbox as a finger tap
        // would.
        CheckBox box = laidOut(wx.recyclerView).getChildAt(0).findViewById(R.id.select_button);
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        // The search dialog narrows the list to b.dwg, which was never ticked.
        wx.toolbar.getMenu().performIdentifierAction(R.id.search, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edText)).setText("b");
        wx.insertFile.performClick();
        // Nothing may be stored for b.dwg, which shows that the tick stayed with a.dwg and did not
        // move to whatever row now sits first.
        assertTrue(DBManager.getInstance().getDaoSession().getDrawingDao().queryBuilder()
                .where(DrawingDao.Properties.Path.eq(b.getAbsolutePath())).list().isEmpty());
    }

    @Test
    public void theStorageBrowserOffersTheSearchByName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalSearchActivity.class);
        intent.putExtra("trans_type", 1);
        LocalSearchActivity browser = Robolectric.buildActivity(LocalSearchActivity.class, intent).setup().get();
        idle();
        MenuItem search = browser.toolbar.getMenu().findItem(R.id.search);
        assertNotNull(search);
        browser.toolbar.getMenu().performIdentifierAction(R.id.search, 0);
        // The search item starts LocalSearchDataActivity and hands it a path extra.
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(LocalSearchDataActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getStringExtra("path"));
    }

    // ---------------------------------------------------------------- helpers

    /** The page of one conversion kind, as a Home tile starts it. */
    private static TransActivity trans(int transType) {
        // This page reads the extra key "transType", while the storage and ZIP pages get
        // "trans_type".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransActivity.class);
        intent.putExtra("transType", transType);
        return Robolectric.buildActivity(TransActivity.class, intent).setup().get();
    }

    /** "Open with" from a file manager: the manifest routes it to MyDrawActivity. */
    private static void open(File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type);
        // The manifest must route this view intent to exactly one activity for the MIME type, and
        // that activity must be MyDrawActivity.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(1, found.size());
        assertEquals(MyDrawActivity.class.getName(), found.get(0).activityInfo.name);
        // MyDrawActivity takes the file during setup and finishes at once.
        assertTrue(Robolectric.buildActivity(MyDrawActivity.class, intent).setup().get().isFinishing());
    }

    /**
     * Creates any missing parent folders, writes the text as UTF-8 and returns the file so calls
     * can be nested.
     */
    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    private static String names(TransActivity page) {
        // Joins row names with single spaces. For example, rows a.dwg and b.dwg give "a.dwg
        // b.dwg", and an empty list gives "".
        List<Drawing> rows = ((BaseQuickAdapter<Drawing, ?>) page.recyclerView.getAdapter()).getData();
        StringBuilder sb = new StringBuilder();
        for (Drawing row : rows) {
            sb.append(sb.length() == 0 ? "" : " ").append(row.getName());
        }
        return sb.toString();
    }

    /**
     * Lays the list out on a fixed 1080x1920 area so that its rows exist as child views.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Runs the main-looper tasks that are due now, without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
