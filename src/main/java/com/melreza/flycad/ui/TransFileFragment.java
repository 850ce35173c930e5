/*
 * Hosts a seven-tab pager of file lists and reloads those lists when the app sends a refresh
 * broadcast. onViewCreated builds one TransFileSwitchFragment per type constant, hands the list
 * and the matching titles to MyPagerAdapter, and attaches the tab strip to the pager. Two
 * receivers registered on the host activity then drive the tabs: "TABCLICK" passes a flag to the
 * tab strip, and "TRANSREFRESH" reloads either every page or the all-files page plus one page
 * chosen by index. The receivers live from onViewCreated to onDestroyView, and the fragments list
 * is filled before either is registered.
 */
package com.melreza.flycad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import butterknife.BindView;

import com.melreza.flycad.R;
import com.melreza.flycad.http.ApiHelper;
import com.melreza.flycad.ui.base.BaseFragment;
import com.melreza.flycad.ui.fragment.HeaderViewPagerFragment;
import com.melreza.flycad.ui.fragment.TransFileSwitchFragment;
import com.melreza.flycad.utils.CustomViewPager;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.PagerSlidingTabStrip;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TransFileFragment extends BaseFragment {
    /**
     * Type keys, one per page. addFragment uses them in this order, so a page's position in
     * fragments is the index a refresh broadcast sends: 0 all files, 1 PDF, 2 images, 3 CAD, 4
     * DXF, 5 DWF, 6 SVG.
     */
    public static final String TRANS_ALL_FILE = "trans_all_file";
    public static final String TRANS_PDF = "trans_pdf";
    public static final String TRANS_IMG = "trans_img";
    public static final String TRANS_CAD = "trans_cad";
    public static final String TRANS_DXF = "trans_dxf";
    public static final String TRANS_DWF = "trans_dwf";
    public static final String TRANS_SVG = "trans_svg";
    @BindView(R.id.tab_slide)
    protected PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.view_pager)
    protected CustomViewPager mViewPager;
    /**
     * Filled once per view by addFragment. update and updateAll index into it, and
     * MyPagerAdapter.getItem reads it directly.
     */
    public List<HeaderViewPagerFragment> fragments;
    private String[] titles;

    private BroadcastReceiver tabClickReceiver = null;
    private BroadcastReceiver refreshReceiver = null;

    /**
     * Stores the type under the key "type" in the argument bundle, which Android keeps when the
     * fragment is recreated.
     */
    public static TransFileFragment newInstance(String type) {
        TransFileFragment f = new TransFileFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trans_file;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Titles line up by index with the pages added next, seven for seven. getPageTitle reads
        // titles[position] with no bounds check, so a new page needs a title here as well.
        titles = new String[]{"全部","PDF", "图片", "CAD", "DXF", "DWF", "SVG"};
        fragments = new ArrayList<>();
        // Runs before the adapter reaches the pager, so the pager sees all seven pages from the
        // start.
        addFragment();// add fragments
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        adapter.setData(fragments, titles);
        mViewPager.setAdapter(adapter);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setTextSize(16);
        mTabStrip.setTextColor(Color.parseColor("#3975C6"));
        mTabStrip.setOnlyCurrentColored(true);

        // This receiver and the next are registered on the activity each time the view is created.
        // onDestroyView unregisters them, so there is one registration per view. From Android 13
        // they are registered as not exported, so only this app's own broadcasts reach them.
        tabClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("TABCLICK")) {
                    //获取Extras
                    boolean clicktap = intent.getBooleanExtra("clicktap", true);
                    // When the extra is missing, clicktap is true.
                    mTabStrip.setClick(clicktap);
                }
            }
        };
        register(tabClickReceiver, new IntentFilter("TABCLICK"));
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("TRANSREFRESH")) {
                    //获取Extras
                    int type = intent.getIntExtra("t_type", 0);
                    // A missing "t_type" gives 0, and update(0) reloads the all-files page twice.
                    // A value of -1 reloads all seven pages.
                    if (type == -1) {
                        updateAll();
                    } else {
                        update(type);
                    }
                }
            }
        };
        register(refreshReceiver, new IntentFilter("TRANSREFRESH"));
    }

    /**
     * Registers on the host activity, so the fragment must be attached and getActivity must be
     * non-null. onDestroyView unregisters from that same activity.
     */
    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    private void addFragment() {
        fragments.add(TransFileSwitchFragment.getInstance(TRANS_ALL_FILE));
            fragments.add(TransFileSwitchFragment.getInstance(TRANS_PDF));
            fragments.add(TransFileSwitchFragment.getInstance(TRANS_IMG));
            fragments.add(TransFileSwitchFragment.getInstance(TRANS_CAD));
            fragments.add(TransFileSwitchFragment.getInstance(TRANS_DXF));
            fragments.add(TransFileSwitchFragment.getInstance(TRANS_DWF));
            fragments.add(TransFileSwitchFragment.getInstance(TRANS_SVG));
    }

    /**
     * Pager adapter over the shared fragments list. getItem reads the outer fragments field while
     * getCount reads pages, and setData receives that same list, so the two agree. getItem returns
     * the stored instance each time rather than creating a new one.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        private String[] titles;
        List<HeaderViewPagerFragment> pages;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(List<HeaderViewPagerFragment> pages, String[] titles) {
            this.pages = pages;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Zero pages until setData is called.
            return pages != null ? pages.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Reports app activity to the server with the current time in milliseconds, the device MAC and
     * the version code. On success it stores the current time as the app start in shared
     * preferences. Nothing is sent when the MAC is null or empty, and failures are ignored.
     */
    private void appActiveCount() {
        String macAddress = TDevice.getMacAddress();
        if (macAddress == null || macAddress.isEmpty()) {

        } else {
            ApiHelper.appActiveCount(System.currentTimeMillis(), TDevice.getMacAddress(), TDevice.getVersionCode(), new ApiHelper.CallBack() {
                @Override
                public void onResponse(Call call, String response) {
                    SharedPreferencesManager.setAppStart(mContext, System.currentTimeMillis());
                }

                @Override
                public void onFailure(Call call, IOException e) {

                }
            });
        }
    }

    /**
     * Pairs with the two register calls in onViewCreated, on the same activity.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解注册
        if (tabClickReceiver != null) {
            getActivity().unregisterReceiver(tabClickReceiver);
        }
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Reloads the all-files page at index 0 together with the page at index type. A type outside 0
     * to 6 throws IndexOutOfBoundsException from List.get. The casts hold because addFragment
     * fills the list only from TransFileSwitchFragment.getInstance.
     */
    private void update(int type) {
        TransFileSwitchFragment fragment0 = (TransFileSwitchFragment) this.fragments.get(0);
        TransFileSwitchFragment fragment = (TransFileSwitchFragment) this.fragments.get(type);
        fragment0.reload();
        fragment.reload();
    }

    /**
     * Reloads every page in list order. It serves a "TRANSREFRESH" broadcast whose t_type is -1.
     */
    private void updateAll(){
        for (int i = 0; i < fragments.size(); i++) {
            TransFileSwitchFragment fragment = (TransFileSwitchFragment) this.fragments.get(i);
            fragment.reload();
        }
    }
}
