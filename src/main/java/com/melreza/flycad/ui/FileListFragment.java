/*
 * Hosts a two-page pager of file lists, a recent page and an all-files page, and feeds both with
 * the logged-in user's cloud file list. On view creation it builds the pages and selects the
 * all-files page when there are no recent files. It then fetches cloud files, registers two
 * broadcast receivers that trigger a new fetch, and may report app activity; onDestroyView
 * unregisters the receivers. Each successful non-empty fetch reaches both pages through update,
 * and a message posted to qrHandler shows a QR-code dialog.
 */
package com.melreza.flycad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.ApiHelper;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.Cloud;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.base.BaseFragment;
import com.melreza.flycad.ui.fragment.FileSwitchFragment;
import com.melreza.flycad.ui.fragment.HeaderViewPagerFragment;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.utils.OvalImageView;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;
import com.melreza.flycad.widget.PagerSlidingTabStrip;
import com.melreza.flycad.zxing.encoding.EncodingHandler;
import com.google.zxing.WriterException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FileListFragment extends BaseFragment {
    /**
     * Type keys passed to FileSwitchFragment.getInstance; page 0 uses RECENT_OPEN and page 1 uses
     * ALL_FILE.
     */
    public static final String RECENT_OPEN = "recent_open";
    public static final String COLLECT = "collect";
    public static final String ALL_FILE = "all_file";

    @BindView(R.id.tab_slide)
    protected PagerSlidingTabStrip mTabStrip;

    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;


    private String[] tabTitles;
    /**
     * Filled in onViewCreated. update and the adapter read it by index, so index 0 must stay the
     * recent page, index 1 the all-files page, and both must be FileSwitchFragment.
     */
    public List<HeaderViewPagerFragment> fragments;


    /**
     * Holds the last request issued by getCloudFiles; each fetch overwrites it.
     */
    private Call cloudCall = null;

    /**
     * The type goes into the arguments under "type", which Android keeps across fragment
     * recreation.
     */
    public static FileListFragment newInstance(String type) {
        FileListFragment fragment = new FileListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both receivers are created in onViewCreated; null means that method has not yet registered
     * them.
     */
    private BroadcastReceiver refreshReceiver = null;
    private  BroadcastReceiver drawingReceiver = null;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabTitles = new String[]{"最近", "全部"};
        fragments = new ArrayList<>();
        // With two titles, i == 0 yields the RECENT_OPEN page and i == 1 the ALL_FILE page.
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(FileSwitchFragment.getInstance(i == 0 ? RECENT_OPEN : ALL_FILE));
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        // setData must come before setAdapter: until it runs, getCount returns 0 and getPageTitle
        // has no titles.
        adapter.setData(fragments, tabTitles);
        mViewPager.setAdapter(adapter);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setTextColorResource(R.color.app_bar_select);
        mTabStrip.setOnlyCurrentColored(true);
        //没有最近文件时显示“全部”页

        mViewPager.setCurrentItem(FileManager.getRecentFiles().isEmpty()?1:0);


        // Returns at once when nobody is logged in; otherwise the pages receive cloud entries
        // asynchronously.
        getCloudFiles();

        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals("LREFRESH")){
                  getCloudFiles();
                }
            }
        };
        // Registered on the host activity, so onDestroyView must unregister it from that same
        // activity.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("LREFRESH"));


        drawingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("DWGDAO")) {
                    // The intent must carry a Drawing parcelable under "ndwg". It is saved through
                    // the drawing DAO on this thread before the new fetch starts.
                    Drawing drawing = intent.getParcelableExtra("ndwg");
                    DBManager.getInstance().getDaoSession().getDrawingDao().save(drawing);
                    getCloudFiles();
                }
            }
        };
        getActivity().registerReceiver(drawingReceiver, new IntentFilter("DWGDAO"));

        appActiveCount();
    }

    /**
     * Skips the report when no MAC address is available. A response stores the current time as the
     * app start time, and failures are ignored.
     */
    private void appActiveCount() {
        String macAddress = TDevice.getMacAddress();
        if (macAddress == null || macAddress.isEmpty()) {
            return;
        }
        ApiHelper.appActiveCount(System.currentTimeMillis(), TDevice.getMacAddress(), TDevice.getVersionCode(), new ApiHelper.CallBack() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, String responses) {
                SharedPreferencesManager.setAppStart(mContext, System.currentTimeMillis());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file_list;
    }


    /**
     * Each receiver is checked for null because it is only set once onViewCreated has run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(refreshReceiver!=null){
            getActivity().unregisterReceiver(refreshReceiver);
        }
        if(drawingReceiver!=null){
            getActivity().unregisterReceiver(drawingReceiver);
        }
    }

    /**
     * Gives the same list to both pages. The casts need FileSwitchFragment instances at indexes 0
     * and 1; fewer than two entries would throw.
     */
    private void update(List<Cloud> clouds) {
        FileSwitchFragment recentFragment = (FileSwitchFragment) fragments.get(0);
        FileSwitchFragment allFileFragment = (FileSwitchFragment) fragments.get(1);
        recentFragment.recloud(clouds);
        allFileFragment.recloud(clouds);
    }

    /**
     * The regular call is built first and replaced by the Qy call when the user's isQycloud flag
     * is true. Only the resulting call is enqueued.
     */
    private void getCloudFiles() {
        if(!MyApp.getApp().isLogin()){
            return;
        }

        cloudCall =  Api.service().cloudAllFile(MyApp.getApp().getUser_2().getToken());
        if (MyApp.getApp().getUser_2().isQycloud()) {
            cloudCall = Api.service().cloudAllQyFile(MyApp.getApp().getUser_2().getToken());
        }

        cloudCall.enqueue(new CB<List<Cloud>>() {
            @Override
            public void success(List<Cloud> data) {
                // A null or empty list returns without calling update, so the pages keep whatever
                // cloud entries they already had.
                if (data == null) {
                    return;
                }
                if (data.size() == 0) {
                    return;
                }

                update(data);
            }

            @Override
            public void error(AppError error) {
                // Errors only produce a toast; the pages are left unchanged.
                MyToast.showMiddle(error);
            }
        });
    }

    private void sendFile(String filePath){
    }

    /**
     * getCount and getPageTitle use what setData received, while getItem reads the outer fragments
     * list. They agree here only because onViewCreated passes that same list.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        List<HeaderViewPagerFragment> fragmentList;
        private String[] titles;

        public void setData(List<HeaderViewPagerFragment> list, String[] titles) {
            fragmentList = list;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Expects the QR text in the message bundle under "msg". The QR code side and the vip_box
     * width are both half the screen width, so a 1080 px wide screen gives 540 px. If encoding
     * throws WriterException, the dialog still opens with a null bitmap.
     */
    private Handler qrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String text = bundle.getString("msg");
            Bitmap bitmap = null;
            try {
                bitmap  = EncodingHandler.createQRCode(text, (int) (TDevice.getScreenWidth() / 2.0f));
            }catch (WriterException e){
                e.printStackTrace();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View v = LayoutInflater.from(mContext).inflate(R.layout.popup_qrcode_tip, null);
            builder.setView(v);
            OvalImageView tipImg = v.findViewById(R.id.tip_img);
            tipImg.setImageBitmap(bitmap);
            LinearLayout vipBox = v.findViewById(R.id.vip_box);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (TDevice.getScreenWidth() / 2.0f), LinearLayout.LayoutParams.WRAP_CONTENT);
            vipBox.setLayoutParams(lp);
            AlertDialog dialog = builder.show();
            // Clearing the window background leaves only the inflated layout visible, without the
            // dialog's default frame.
            dialog.getWindow().setBackgroundDrawable(null);
        }
    };

}
