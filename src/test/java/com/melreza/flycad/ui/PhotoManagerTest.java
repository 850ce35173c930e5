/*
 * Opens PhotoManagerActivity the way its extras expect: a marker id and a list of photo URLs.
 * Tests then drive its list, add menu, picker results and confirm button under Robolectric.
 * Uploads go to the stub server; the waits idle the main looper and sleep in real time so answers
 * from other threads can arrive. The first test carries one marker from browsing, through two
 * uploads, to the result handed back. The other tests check how the add entry and the picker
 * behave at the ends of the photo count.
 */
package com.melreza.flycad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melreza.flycad.R;
import com.melreza.flycad.StubServerRule;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * The marker photos as DwgActivity opens them ("id", "imgs"): viewing one with ImageBrowseActivity,
 * adding a picked photo through upMarker on stubs/server, and the result handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoManagerTest {

    /**
     * server.server() returns the stub itself, whose url() prefixes every file address used here.
     */
    @Rule
    public StubServerRule server = new StubServerRule();
    /**
     * Holds the PNG written for upload and is removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Without this flag, ButterKnife's listeners skip the click, so the browser or picker would
     * never start.
     */
    @Before
    public void clicksAreLive() {
        // ButterKnife re-arms its click guard on the main looper, which an earlier test may have left
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * The id goes in as an int and imgs as a string ArrayList extra, the types the activity reads.
     */
    private PhotoManagerActivity start(int id, ArrayList<String> imgs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoManagerActivity.class);
        intent.putExtra("id", id);
        intent.putStringArrayListExtra("imgs", imgs);
        return Robolectric.buildActivity(PhotoManagerActivity.class, intent).setup().get();
    }

    @Test
    public void photosAreBrowsedUploadedAndHandedBackWithTheMarker() throws Exception {
        String first = server.server().url() + "/_files/marker/first.png";
        PhotoManagerActivity activity = start(7, new ArrayList<>(Arrays.asList(first)));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Idling lets the adapter take the initial list before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        // a photo opens in the browser at its place
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, browse).setup().get();
        // The browser labels its page as position over total, which is "1 / 1" for one photo.
        assertEquals("1 / 1", ((TextView) browser.findViewById(R.id.page_index)).getText().toString());

        // a picked photo is uploaded and added with the address the server gives
        File png = tmp.newFile("site.png");
        // Writes a real 8×8 RGB PNG, so the upload sends an actual image file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(activity).clickMenuItem(R.id.add);
        // The add menu item starts ImageGridActivity for a result.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        Intent picked = new Intent().putExtra(ImageGridActivity.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(item)));
        // Plays back the picker's answer: RESULT_CODE_ITEMS with a one-item list whose path points
        // at the PNG.
        shadowOf(activity).receiveResult(picker.intent, ImageGridActivity.RESULT_CODE_ITEMS, picked);
        // Polls up to 2000 rounds of idle plus 10 ms of sleep until the upload answer adds the
        // second item.
        for (int i = 0; i < 2000 && list.getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, list.getAdapter().getItemCount());

        // a replacement keeps its place though the list is refreshed before its upload answers
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_replace).performClick();
        // The replace button on row 1 opens the picker again, and the same file comes back.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, ImageGridActivity.RESULT_CODE_ITEMS, picked);
        // Refreshing while the replacement upload is still running checks that the answer still
        // lands on row 1.
        activity.onRefresh();
        // Waits while the progress view is visible, that is, until the replacement upload has
        // answered.
        for (int i = 0; i < 2000 && activity.upProgress.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        activity.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirm sets result code 10086 and finishes, carrying "markerID" and "urls".
        assertEquals(10086, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(7, result.getIntExtra("markerID", 0));
        ArrayList<String> urls = result.getStringArrayListExtra("urls");
        assertEquals(first, urls.get(0));
        // The second URL must be a server file address for the uploaded image; the first photo
        // stays unchanged at index 0.
        assertTrue(urls.get(1), urls.get(1).startsWith(server.server().url() + "/_files/marker/"));
        assertTrue(urls.get(1).endsWith("site.png"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingOneOfTenPhotosOffersAddAgain() {
        // nCopies builds a read-only list, so it is wrapped in an ArrayList to match the extra's
        // type.
        PhotoManagerActivity activity = start(8, new ArrayList<>(Collections.nCopies(10, server.server().url() + "/_files/marker/a.png")));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).performClick();
        // After one of ten photos is deleted, the add menu item must be visible.
        assertTrue(activity.addItem.isVisible());
    }

    @Test
    public void aMarkerWithoutPhotosOpensThePickerAtOnce() {
        PhotoManagerActivity activity = start(3, new ArrayList<String>());
        // With no photos, setup alone starts the picker, with no click needed.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
    }
}
