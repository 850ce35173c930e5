/*
 * Starts each viewer activity through Robolectric with string extras, writes a small file of the
 * viewed type into a temporary folder, and waits on the main looper where loading is asynchronous.
 * It then checks what the viewer shows and its action-bar title. A path under the folder that was
 * never created must give the file_not_exist toast and finish the activity. The PDF test swaps in
 * ShadowPdfRenderer, whose page count comes from the file built by onePagePdf.
 */
package com.melreza.flycad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BrowerActivity;
import com.melreza.flycad.ui.base.BrowerSvgActivity;
import com.bm.library.PhotoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * The file viewers, each started with the extras its callers (TransActivity, TransFileSwitchFragment,
 * MyVipFragment) put in: each shows a file made here, and a path that doesn't exist is reported and
 * the viewer closes. Also the guide pages of GuideActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Extras come as key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException on
     * the last key. setup() runs the activity through create, start and resume before it is
     * returned.
     */
    private <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Idles the main looper up to 2000 times with 10 ms sleeps, about 20 s, so results posted from
     * other threads get run; the final assertion fails the test if the condition never held.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private void assertRefused(Activity viewer) {
        assertEquals(viewer.getString(R.string.file_not_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    private String missing() {
        // Only the folder root exists; nothing named gone is ever created in it.
        return new File(tmp.getRoot(), "gone").getPath();
    }

    @Test
    public void drawingViewerOpensTheDrawingAndRefusesAMissingOne() throws Exception {
        File dwg = tmp.newFile("house.dxf");
        // A minimal DXF of group-code and value lines: one empty ENTITIES section, then EOF.
        Files.write(dwg.toPath(), "0\nSECTION\n2\nENTITIES\n0\nENDSEC\n0\nEOF\n".getBytes(StandardCharsets.US_ASCII));
        final OpenDwgActivity viewer = start(OpenDwgActivity.class, "file_path", dwg.getPath());
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The progress bar going to GONE is taken as the end of loading.
                return viewer.findViewById(R.id.progress_bar_open).getVisibility() == View.GONE;
            }
        });
        assertEquals("house.dxf", viewer.getSupportActionBar().getTitle());
        assertNull(ShadowDialog.getLatestDialog());

        assertRefused(start(OpenDwgActivity.class, "file_path", missing()));
    }

    @Test
    public void imageViewerShowsThePngAndRefusesAMissingOne() throws Exception {
        File png = tmp.newFile("plan.png");
        // An all-black 40 by 20 image; its width is checked below to show that the decoded file
        // reached the PhotoView.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        final ImageActivity viewer = start(ImageActivity.class, "filename", "plan.png", "filepath", png.getPath());
        final PhotoView photo = viewer.findViewById(R.id.photo_view);
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photo.getDrawable() != null;
            }
        });
        assertEquals(40, photo.getDrawable().getIntrinsicWidth());
        assertEquals("plan.png", viewer.getSupportActionBar().getTitle());

        assertRefused(start(ImageActivity.class, "filename", "gone.png", "filepath", missing()));
    }

    @Test
    @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
    public void pdfViewerRendersEachPageAndRefusesAMissingOne() throws Exception {
        File pdf = tmp.newFile("plan.pdf");
        Files.write(pdf.toPath(), onePagePdf().getBytes(StandardCharsets.US_ASCII));
        PDFBrowseActivity viewer = start(PDFBrowseActivity.class, "pdfpath", pdf.getPath(), "filename", "plan.pdf");
        RecyclerView pages = viewer.findViewById(R.id.recycler_view);
        // One item, matching the one /Type /Page object the shadow counts in onePagePdf.
        assertEquals(1, pages.getAdapter().getItemCount());
        // Without a measure and layout pass, RecyclerView creates no child views and getChildAt(0)
        // would be null.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        // The shadow's render draws nothing, so this proves only that a bitmap was set, not its
        // content.
        assertNotNull(((ImageView) pages.getChildAt(0)).getDrawable());
        assertEquals("plan.pdf", viewer.getSupportActionBar().getTitle());

        assertRefused(start(PDFBrowseActivity.class, "pdfpath", missing(), "filename", "gone.pdf"));
    }

    @Test
    public void svgViewerLoadsTheFileAndRefusesAMissingOne() throws Exception {
        File svg = tmp.newFile("plan.svg");
        Files.write(svg.toPath(), "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"10\" height=\"10\"/>".getBytes(StandardCharsets.US_ASCII));
        BrowerSvgActivity viewer = start(BrowerSvgActivity.class, "filepath", svg.getPath(), "filename", "plan.svg");
        WebView web = viewer.findViewById(R.id.web_view);
        // The SVG is handed to the WebView as the file: URI of the file, not as inline markup.
        assertEquals(Uri.fromFile(svg).toString(), shadowOf(web).getLastLoadedUrl());
        assertEquals("plan.svg", viewer.getSupportActionBar().getTitle());

        assertRefused(start(BrowerSvgActivity.class, "filepath", missing(), "filename", "gone.svg"));
    }

    @Test
    public void webPageLoadsTheUrlUnderTheGivenTitle() {
        AppCompatActivity page = start(BrowerActivity.class, "url", "http://pub.example/mobile/ftpage/help.html", "title", "帮助中心");
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("http://pub.example/mobile/ftpage/help.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("帮助中心", page.getSupportActionBar().getTitle());
    }

    @Test
    public void lastGuidePageClosesTheGuide() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Only the last of the four pages shows the start button.
        assertEquals(View.GONE, guide.fragments.get(0).getView().findViewById(R.id.btn_start).getVisibility());
        // Passing false jumps to the page without the smooth-scroll animation; the idle lets the
        // page's fragment view get built before it is read.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        View start = guide.fragments.get(3).getView().findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
    }

    /** One empty A4 page. */
    private static String onePagePdf() {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // StringBuilder length equals the byte offset because every char here is ASCII and the
            // file is written as US-ASCII; object 1 starts at 9, the length of "%PDF-1.4\n".
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        // One subsection of four entries: object 0 as the head of the free list, then objects 1 to
        // 3.
        pdf.append("xref\n0 4\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each in-use entry is a 10-digit offset, generation 00000, n and a space-newline, 20
            // bytes in all, so the first entry reads 0000000009 00000 n.
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        // Size 4 counts the three objects plus entry 0, Root names the catalog, and startxref
        // gives the byte offset of the xref table.
        pdf.append("trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }
}
