/*
 * Drives the drawing market screens under Robolectric against the stub server that the rule
 * provides. Each test first sets up server state with synchronous execute() calls through
 * Api.service(). It then builds an activity and polls the main looper with idleUntil until
 * asynchronous answers reach the views. The list checks share myList, which waits for exactly one
 * row, and firstTitle, which reads that row. The details test passes the drawing as JSON and then
 * checks each collect toggle against the server's own collect list.
 */
package com.melreza.flycad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melreza.flycad.AppConfig;
import com.melreza.flycad.R;
import com.melreza.flycad.StubServerRule;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.pojo.DrawingDownload;
import com.melreza.flycad.ui.adapter.DrawingAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The drawing market against stubs/server: my downloads and collections in
 * MyDownloadActivity, and a drawing's details screen that collects and downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    /**
     * Each test gets a stub server through rule.server(); state created through Api.service()
     * shows up in these screens, so both talk to the same server.
     */
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void myDownloadsAndCollectionsListWhatTheServerHoldsAndOpenTheDetails() throws Exception {
        // execute() is synchronous, so drawing 2 is already collected when the collections list
        // loads, and that list then holds exactly one row.
        Api.service().CollectUp(2, "collect").execute();
        // Fetching drawing 4's fileUrl is what puts "减速器装配图" into the downloads list checked
        // below.
        Api.service().downloadFile((String) rule.server().marketDrawing(4).get("fileUrl")).execute();

        // State 1 asks for the downloads list; myList returns only after the single row is laid
        // out.
        MyDownloadActivity downloads = myList(1);
        assertEquals("我的下载", downloads.toolbarTitle.getText().toString());
        assertEquals("减速器装配图", firstTitle(downloads));

        MyDownloadActivity collections = myList(2);
        assertEquals("厂房结构图", firstTitle(collections));
        ((RecyclerView) collections.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent started = shadowOf(collections).getNextStartedActivity();
        assertEquals(DrawingDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getLongExtra("id", 0));

        // my uploads with the downloads tab asked for: only the downloads show
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDownloadActivity.class).putExtra("state", 3).putExtra("type", 1);
        MyDownloadActivity both = Robolectric.buildActivity(MyDownloadActivity.class, intent).setup().get();
        // With state 3 and type 1, exactly one fragment may be visible; hidden fragments add 0 and
        // visible ones add 1.
        int shown = 0;
        for (Fragment fragment : both.getSupportFragmentManager().getFragments()) {
            shown += fragment.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
    }

    @Test
    public void detailsCollectAndDownloadIntoTheMarketFolder() throws Exception {
        // Removes a file left by an earlier run, so the final existence check can only pass
        // through this run's download.
        new File(AppConfig.DRAWING_MARKET, "3.dwg").delete();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawingDetailsActivity.class);
        // The id must be a long, and the drawing goes in as the server's JSON under "data".
        intent.putExtra("id", 3L).putExtra("data", new Gson().toJson(rule.server().marketDrawing(3)));
        DrawingDetailsActivity details = Robolectric.buildActivity(DrawingDetailsActivity.class, intent).setup().get();
        TextView seen = details.findViewById(R.id.look_count);
        TextView collect = details.findViewById(R.id.collect);
        // The count reads "浏览 1" only once the view has been recorded, so later clicks act on a
        // loaded screen.
        idleUntil(() -> "浏览 1".equals(seen.getText().toString()));

        collect.performClick();
        idleUntil(() -> "已收藏".equals(collect.getText().toString()));
        // Page 1 with 20 items is enough here, because drawing 3 must be the first and only
        // collected entry.
        assertEquals(3L, Api.service().fileList(1, 20, "collect", "sort").execute().body().get(0).getId());
        collect.performClick();
        idleUntil(() -> "收藏".equals(collect.getText().toString()));
        // A second click un-collects, so the server's collect list ends up empty again.
        assertTrue(Api.service().fileList(1, 20, "collect", "sort").execute().body().isEmpty());

        details.findViewById(R.id.download).performClick();
        idleUntil(() -> new File(AppConfig.DRAWING_MARKET, "3.dwg").exists());
    }

    @Test
    public void aCardBoundToADrawingWithoutPreviewsLosesTheLastThumbnail() {
        // The Gson round trip turns the server's map into a new DrawingDownload, so clearing its
        // previews changes only this object.
        DrawingDownload bare = new Gson().fromJson(new Gson().toJson(rule.server().marketDrawing(4)), DrawingDownload.class);
        bare.getFilePreviews().clear();
        DrawingAdapter adapter = new DrawingAdapter(R.layout.item_one_money_list, Arrays.asList(bare));
        ZViewHolder card = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        ImageView img = card.getView(R.id.img);
        // This drawable stands for a thumbnail left on a reused card; binding a drawing with no
        // previews must replace it.
        Drawable last = new ColorDrawable();
        img.setImageDrawable(last);
        adapter.onBindViewHolder(card, 0);
        // assertNotSame compares identity, so any new drawable passes and only the old one fails.
        assertNotSame(last, img.getDrawable());
    }

    /**
     * state picks the list. The wait fails the test unless the list settles at exactly one child.
     */
    private static MyDownloadActivity myList(int state) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDownloadActivity.class).putExtra("state", state);
        MyDownloadActivity activity = Robolectric.buildActivity(MyDownloadActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getChildCount() == 1);
        return activity;
    }

    /**
     * getChildAt(0) returns null on an empty list, so call this only after myList has seen a row.
     */
    private static String firstTitle(MyDownloadActivity activity) {
        View row = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0);
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Runs at most 2000 rounds, checking done before each one. Each round moves the looper clock
     * 20 ms and sleeps 10 ms of real time so other threads can post their results. The limit is
     * therefore 40 s of looper time and about 20 s of real time, after which the last call decides
     * the assertion.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
