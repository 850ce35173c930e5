/*
 * Shows the VIP privileges as six swipeable pages, each a VIPPrivilegesFragment for one index,
 * under a tab strip titled from a fixed array. It opens at the page the launching intent asks for.
 * initView() builds the titles first, then the fragments from them, then the adapter, and that
 * order is required. When MyApp has a user from getUser_2(), the bottom button's text and the
 * pager's margins depend on that user's VIP state and the days left. Tapping the button bumps a
 * click counter in shared preferences and replaces this screen with MyServiceActivity.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.fragment.HeaderViewPagerFragment;
import com.melreza.flycad.ui.fragment.VIPPrivilegesFragment;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.PagerSlidingTabStrip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VIPPrivilegesActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tab_slide)
    protected PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;
    /**
     * Bottom action button. initView() sets its text and visibility, and taps go to onClick().
     */
    @BindView(R.id.to_vip)
    TextView toVip;
    /**
     * Filled by setFragmentPager(); the adapter's getItem reads this list.
     */
    public List<HeaderViewPagerFragment> fragments;
    private String[] titles;
    private SharedPreferences preferences;
    /**
     * Whole days from now to the VIP end time, computed in initView(). If parsing throws it keeps
     * its earlier value, which is 0 at first.
     */
    private int days;

    /**
     * Count of to_vip taps. Being static, it is shared by every instance in the process and starts
     * at 0 when the class loads. onClick() writes it under key "69" in the "stat" preferences.
     */
    public static int stat69 = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_privileges;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        preferences = mContext.getSharedPreferences("stat",MODE_PRIVATE);
        TDevice.setTextViewStyles(toVip);
        // setTitle must run before setFragmentPager, because the page count comes from titles.length.
        // Six titles give pages 0 to 5.
        setTitle();
        setFragmentPager();
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.setData(fragments, titles);
        mViewPager.setAdapter(adapter);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setTextSize(16);
        mTabStrip.setCurrentBold(true);
        // The launching intent must carry extras, or getExtras() returns null here. getInt gives 0
        // when "_pNum" is absent, which opens the first page, and ViewPager clamps an index
        // outside 0 to 5.
        int num = getIntent().getExtras().getInt("_pNum");
        mViewPager.setCurrentItem(num);
        // With no user, the button keeps its layout text and the pager keeps its layout margins.
        if (MyApp.getApp().getUser_2()!=null){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
            if (MyApp.getApp().getUser_2().isCadseeVip()){
                // Both times are formatted to whole seconds and parsed back with one pattern,
                // which drops milliseconds. The difference divided by 86,400,000 is truncated to
                // days: 10 days 5 hours left gives 882,000,000 / 86,400,000 = 10. A passed end
                // time gives 0 or less and takes the renew branch.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:m:s");
                String end_time = new SimpleDateFormat("yyyy-MM-dd H:m:s").format(MyApp.getApp().getUser_2().getCadseeEndTime());
                String curr_time = new SimpleDateFormat("yyyy-MM-dd H:m:s").format(new Date());
                try
                {
                    days = (int) ((sdf.parse(end_time).getTime() - sdf.parse(curr_time).getTime()) / (1000 * 3600 * 24));
                } catch (ParseException e)
                {
                    e.printStackTrace();
                }
                // more than about 30 years left: no renew button
                if (days>30*365){
                    toVip.setVisibility(View.GONE);
                    params.setMargins(0, (int) TDevice.dpToPixel(20), 0, (int) TDevice.dpToPixel(95));
                    mViewPager.setLayoutParams(params);
                }else {
                    toVip.setText(R.string.aty_renew_vip);
                    params.setMargins(0, (int) TDevice.dpToPixel(20), 0, 0);
                    mViewPager.setLayoutParams(params);
                }
            }else {
                toVip.setText(R.string.open_now);
                params.setMargins(0, (int) TDevice.dpToPixel(20), 0, 0);
                mViewPager.setLayoutParams(params);
            }

        }

    }

    private void setTitle() {
        titles = new String[]{"超大云空间", "天正云转换", "快速编辑", "电脑端特权", "多平台通用", "更多特权"};
    }

    /**
     * Supplies mViewPager's pages and tab titles. setData() must run before the adapter is
     * attached, because getCount() reports 0 while the list is unset.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        List<HeaderViewPagerFragment> fragment;
        private String[] titles;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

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

        /**
         * Returns the title at the same index as the page, from the array given to setData().
         */
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    /**
     * Makes one page per title and creates each with its index, so the page count matches the tab
     * titles.
     */
    public void setFragmentPager() {
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(VIPPrivilegesFragment.getInstance(i));
        }
    }

    /**
     * Only the to_vip id is handled. commit() writes the count synchronously. finish() after
     * startActivity means going back from MyServiceActivity does not return here.
     */
    @OnClick(R.id.to_vip)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_vip:
                stat69++;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("69",stat69);
                editor.commit();
                startActivity(new Intent(this,MyServiceActivity.class));
                finish();
                break;
        }
    }
}
