/*
 * Runs the gallery tab and the gallery screens against the StubServerRule server with one
 * signed-in account. signIn registers the account, saves its token under minicadlogin:token and
 * logs in a MyUser holding it, so the screens and the tests' own Api.service() calls act as the
 * same user. Tests prepare server state through Api.service(), build the fragment or activity, and
 * poll with idleUntil until the asynchronous loads reach the views. They then compare the views
 * with the counters the server keeps. Text goes into dialogs through input, which fills the first
 * EditText it finds.
 */
package com.melreza.flycad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melreza.flycad.AppConfig;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.StubServerRule;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.pojo.GalleryInfo;
import com.melreza.flycad.pojo.MyUser;
import com.melreza.flycad.utils.TDevice;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The gallery and the gallery screens against stubs/server: the gallery tab hosted as
 * a host would host it, a drawing's details (download, like, collect), my gallery categories and
 * the collection folders.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    /**
     * Set before every test in signIn and shared by the helpers and the direct API calls.
     */
    private MyApp app;
    private String token;

    /** Signed in; the gallery calls send the token the app keeps under minicadlogin:token. */
    @Before
    public void signIn() {
        app = (MyApp) RuntimeEnvironment.getApplication();
        // Creates the download directory ahead of time; mkdirs does nothing if it already exists.
        new File(AppConfig.GALLERY_MARKET).mkdirs();
        token = rule.server().addAccount("13900000000", "secret1");
        // commit writes synchronously, so the token is stored before any screen reads it.
        app.getSharedPreferences("minicadlogin", 0).edit().putString("token", token).commit();
        MyUser user = new MyUser();
        user.setData(new MyUser.DataBean());
        user.getData().setToken(token);
        app.login(user);
    }

    @Test
    public void galleryListsHotGalleriesAndTotalsSearchesAndOpensADrawing() throws Exception {
        GalleryFragment gallery = host();
        // Both loads have finished once the pager has three pages and dwgNum reads 6; galleryNum
        // then reads 3.
        idleUntil(() -> gallery.mViewPager.getAdapter().getCount() == 3 && "6".equals(gallery.dwgNum.getText().toString()));
        assertEquals("住宅平面图", gallery.mViewPager.getAdapter().getPageTitle(0));
        assertEquals("3", gallery.galleryNum.getText().toString());
        RecyclerView list = gallery.mViewPager.findViewById(R.id.recycler_view);
        // The first page lists two rows; clicking the second opens the details screen on that
        // drawing.
        idleUntil(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        assertEquals("三室两厅平面图", opened(gallery).getName());

        gallery.getView().findViewById(R.id.search).performClick();
        input("齿轮");
        // Search results arrive as a list dialog; the wait ends once the latest dialog is an
        // AlertDialog with its list view built, and then the first result is picked.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("直齿轮", opened(gallery).getName());
    }

    @Test
    public void offlineGalleryRetriesAndSignedOutItAsksToSignIn() {
        // TDevice is bound to this app so its network checks read the shadowed
        // ConnectivityManager. Clearing the active network makes the device look offline.
        TDevice.init(app);
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        app.logout();
        GalleryFragment gallery = host();
        // With the device offline and signed out, the offline view wins and the sign-in prompt
        // stays hidden.
        assertEquals(View.VISIBLE, gallery.disConnection.getVisibility());
        assertEquals(View.GONE, gallery.galleryLogin.getVisibility());

        // Once the network is back, retry shows the sign-in prompt instead of the gallery, and
        // btn_login starts LoginActivity.
        shadowOf(network).setActiveNetworkInfo(online);
        gallery.getView().findViewById(R.id.retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, gallery.disConnection.getVisibility());
        assertEquals(View.VISIBLE, gallery.galleryLogin.getVisibility());
        assertEquals(View.GONE, gallery.galleryLayout.getVisibility());
        gallery.getView().findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(gallery.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailsDownloadOpenAndLikeAndCollectChangeTheServersCounts() throws Exception {
        // Deleting 103.dwg makes the exists check prove a fresh download. The folder created here
        // gives the collect dialog one folder to pick.
        new File(AppConfig.GALLERY_MARKET, "103.dwg").delete();
        Api.service().createFolder("android", token, "add", "默认").execute();
        List<GalleryInfo> dwgs = Api.service().galleryList("2", "android", token, "1").execute().body();
        Intent intent = new Intent(app, GalleryDetailsActivity.class);
        intent.putExtra("list", new ArrayList<>(dwgs)).putExtra("position", 0);
        GalleryDetailsActivity details = Robolectric.buildActivity(GalleryDetailsActivity.class, intent).setup().get();
        idleUntil(() -> details.dwgLoad.getVisibility() == View.GONE);
        // A null toast means no error was shown while opening. The server's downNum for 103 is 1
        // after one download.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(new File(AppConfig.GALLERY_MARKET, "103.dwg").exists());
        assertEquals(1, rule.server().galleryDrawing("103").get("downNum"));
        assertEquals("办公楼立面图", details.dwgName.getText().toString());

        // One like raises both the shown count and the server's count from 0 to 1.
        details.imgLike.performClick();
        idleUntil(() -> "1".equals(details.likeNum.getText().toString()));
        assertEquals(1, rule.server().galleryDrawing("103").get("likeNum"));
        // Collecting asks for a folder in a dialog; picking the only one gives 1. The second tap
        // uncollects with no dialog, back to 0.
        details.imgCollect.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idleUntil(() -> "1".equals(details.collectNum.getText().toString()));
        assertEquals(1, rule.server().galleryDrawing("103").get("collectNum"));
        details.imgCollect.performClick();
        idleUntil(() -> "0".equals(details.collectNum.getText().toString()));
        assertEquals(0, rule.server().galleryDrawing("103").get("collectNum"));

        // next moves to the second of two drawings, shown as 2/2, and downloads 104.dwg as well.
        details.findViewById(R.id.next).performClick();
        assertEquals("2/2", details.tvOperation.getText().toString());
        idleUntil(() -> new File(AppConfig.GALLERY_MARKET, "104.dwg").exists());
    }

    @Test
    public void myGalleryCategoriesListAndRemoveAGallery() throws Exception {
        // Collecting gallery 3 first gives my gallery exactly one entry to list and remove.
        Api.service().galleryCollect("android", token, "add", "3").execute();
        GalleryFragment gallery = host();
        idleUntil(() -> gallery.mViewPager.getAdapter().getCount() == 3);
        gallery.getView().findViewById(R.id.add).performClick();
        Intent started = shadowOf(gallery.getActivity()).getNextStartedActivity();
        GalleryCatagoryActivity manage = Robolectric.buildActivity(GalleryCatagoryActivity.class, started).setup().get();
        RecyclerView categories = manage.findViewById(R.id.recycler_view);
        RecyclerView mine = manage.findViewById(R.id.recycler_gallery_view);
        idleUntil(() -> categories.getChildCount() == 2 && mine.getChildCount() == 1);
        assertEquals("机械", title(categories.getChildAt(1)));
        assertEquals("常用零件", title(mine.getChildAt(0)));

        // tv_operation enters edit mode. Advancing the clock one second runs its delayed work so
        // the row's delete button can be clicked.
        manage.findViewById(R.id.tv_operation).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mine.getChildAt(0).findViewById(R.id.img_del).performClick();
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Besides the toast, the server's gallery list must now be empty.
        assertTrue(Api.service().myGallery("android", token, "gallery").execute().body().isEmpty());
    }

    @Test
    public void collectionFoldersAreMadeRenamedAndDeletedAndListTheirDrawings() throws Exception {
        // A new account has no folders, so the guide shows. Adding one folder changes the count
        // label and gives one row.
        ManageCollectActivity manage = Robolectric.buildActivity(ManageCollectActivity.class).setup().get();
        idleUntil(() -> manage.galleryGuide.getVisibility() == View.VISIBLE);
        manage.findViewById(R.id.gallery_add).performClick();
        input("图纸收藏");
        idleUntil(() -> "共1个收藏夹".equals(manage.folderNum.getText().toString()) && manage.recyclerView.getChildCount() == 1);
        // In edit mode, tapping a row opens the rename dialog.
        manage.tvOperation.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        manage.recyclerView.getChildAt(0).performClick();
        input("建筑收藏");
        idleUntil(() -> manage.recyclerView.getChildCount() == 1 && "建筑收藏".equals(title(manage.recyclerView.getChildAt(0))));

        // The folder id comes from the server. Collecting drawing 105 into it lets the favourite
        // tab show this folder as its only page, under the new name.
        long folder = Api.service().folderList("android", token, "folder").execute().body().get(0).getId();
        Api.service().dwgCollect("android", token, "add", folder, "105").execute();
        GalleryFragment gallery = host();
        gallery.radioFavourite.performClick();
        idleUntil(() -> gallery.mViewPager.getAdapter().getCount() == 1);
        assertEquals("建筑收藏", gallery.mViewPager.getAdapter().getPageTitle(0));
        RecyclerView list = gallery.mViewPager.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getChildCount() == 1 && "法兰盘".equals(title(list.getChildAt(0))));

        // Deleting the only folder brings back the guide on the manage screen and on the gallery
        // fragment built earlier.
        manage.recyclerView.getChildAt(0).findViewById(R.id.img_del).performClick();
        idleUntil(() -> manage.galleryGuide.getVisibility() == View.VISIBLE);
        idleUntil(() -> gallery.galleryGuide.getVisibility() == View.VISIBLE);
        assertFalse(Api.service().folderList("android", token, "folder").execute().body().iterator().hasNext());
    }

    /** The gallery tab in a plain host activity. */
    private static GalleryFragment host() {
        // commitNow adds the fragment synchronously, so its view exists when it is returned.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GalleryFragment gallery = new GalleryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gallery).commitNow();
        return gallery;
    }

    /** The drawing a started GalleryDetailsActivity shows first. */
    private static GalleryInfo opened(GalleryFragment gallery) {
        // Consumes the next started activity and checks that it is the details screen.
        Intent intent = shadowOf(gallery.getActivity()).getNextStartedActivity();
        assertEquals(GalleryDetailsActivity.class.getName(), intent.getComponent().getClassName());
        List<GalleryInfo> list = (List<GalleryInfo>) intent.getSerializableExtra("list");
        // The default of -1 makes list.get throw if the position extra is missing.
        return list.get(intent.getIntExtra("position", -1));
    }

    /** Types into the input dialog shown last and confirms. */
    private static void input(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The field is found by walking the dialog's whole view tree, so no view id is needed.
        find(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first and in child order, this returns the first EditText found, or null if there is
     * none.
     */
    private static EditText find(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String title(View row) {
        TextView title = row.findViewById(R.id.title);
        // Gives null for a row that has no R.id.title view.
        return title == null ? null : title.getText().toString();
    }

    /**
     * Each round advances the paused main looper 20 ms with idleFor, so delayed posts also come
     * due, then sleeps 10 ms for background threads. After at most 2000 rounds the assert fails
     * the test if the condition is still false.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
