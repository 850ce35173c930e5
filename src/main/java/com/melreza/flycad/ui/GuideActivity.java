/*
 * Shows four full-screen image pages in a ViewPager and stays open until a broadcast with action
 * GUIDEACTIONFINISH arrives. initView sets the window to full screen, builds the pages from
 * ImageFragment.getInstance(0..3), hands them to the nested adapter and registers the receiver;
 * onDestroy unregisters it. The back key is swallowed, so the broadcast or a direct finish() is
 * the way out.
 */
package com.melreza.flycad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.fragment.HeaderViewPagerFragment;
import com.melreza.flycad.ui.fragment.ImageFragment;
import com.melreza.flycad.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.tab_slide)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;


    /**
     * Page titles indexed by the same position as the page list; getPageTitle throws if this array
     * is shorter than the list.
     */
    private String[] titles = {"a", "b", "c", "d"};

    public List<HeaderViewPagerFragment> fragments;

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // On Android 9 and up, lets the content extend into the display cutout along the short
        // edges, matching the fullscreen flags above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        fragments = new ArrayList<HeaderViewPagerFragment>();
        for (int i = 0; i < 4; i++) {

            fragments.add(ImageFragment.getInstance(i));
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.setData(fragments, titles);
        mViewPager.setAdapter(adapter);

        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter already limits delivery to this action; the check repeats it before
                // finishing.
                if (intent.getAction().equals("GUIDEACTIONFINISH")) {
                    finish();
                }
            }
        };
        mContext.registerReceiver(receiver, new IntentFilter("GUIDEACTIONFINISH"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the activity cannot be left that way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private BroadcastReceiver receiver;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is assigned only in initView; the guard skips unregistering when that never
        // happened.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;

        List<HeaderViewPagerFragment> fragment;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Must be called before the adapter is attached, because getCount reports 0 while no list
         * is set.
         */
        public void setData(List<HeaderViewPagerFragment> fragment, String[] titles) {
            this.fragment = fragment;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragment != null ? fragment.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
