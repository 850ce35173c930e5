/*
 * Shows a swipeable pager of image addresses and keeps a "current / total" counter beside it.
 * initView wires the views, reads the extras, sets the adapter and a page listener, and then jumps
 * to the first page to show. From then on, showIndex is called on every page change to keep the
 * counter in step.
 */
package com.melreza.flycad.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.adapter.ImageAdapter;
import com.melreza.flycad.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 翻看批注图片：extra "imgList" 为图片地址列表，"index" 为先显示的一张
 */
public class ImageBrowseActivity extends BaseActivity {

    Toolbar toolbar;
    ViewPager viewPager;
    TextView pageIndex;

    private ArrayList<String> imgList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_browse;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.view_pager);
        pageIndex = findViewById(R.id.page_index);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgList = getIntent().getStringArrayListExtra("imgList");
        // A missing extra becomes an empty list, so neither the adapter nor showIndex ever gets a
        // null list.
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        int index = getIntent().getIntExtra("index", 0);
        // 地址来自服务器（upMarker 返回的网址），按网络图片加载
        viewPager.setAdapter(new ImageAdapter(mContext, imgList, 0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Passing false skips the scroll animation. ViewPager does not call onPageSelected when
        // the target is already the current page (index 0), so the next line sets the counter
        // directly.
        viewPager.setCurrentItem(index, false);
        showIndex(index);
    }

    private void showIndex(int position) {
        // Position is zero-based. For example, position 2 of 5 images shows "3 / 5".
        pageIndex.setText((position + 1) + " / " + imgList.size());
    }
}
