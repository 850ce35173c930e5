/*
 * Lists DrawingDownload items in a two-column paged grid for a single type string given to
 * getInstance. MVCHelper owns refresh, paging and the empty view: it calls loadData with a page
 * index, and the API callback hands results back through loadCompleted or loadFailed. The type
 * chooses between two fileList requests. The three user-list types also reload whenever the
 * fragment resumes. Tapping an item with a positive id opens DrawingDetailsActivity with that id
 * and the item as JSON.
 */
package com.melreza.flycad.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.DrawingDownload;
import com.melreza.flycad.ui.DrawingDetailsActivity;
import com.melreza.flycad.ui.adapter.DrawingAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.utils.MVCHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;

import java.util.List;

/**
 * 图纸商城
 */

public class DrawingMarketFragment extends HeaderViewPagerFragment {

    /**
     * These three values select the fileList variant with a "sort" argument and turn on refresh in
     * onResume. Any other string is sent as the type to the other variant.
     */
    public static final String PURCHASE = "down";
    public static final String COLLECT = "collect";
    public static final String UPLOAD = "up";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    DrawingAdapter adapter;
    private MVCHelper<DrawingDownload> mvcHelper;
    private String typeName;

    /**
     * The type goes into the arguments bundle so it is restored when the fragment is recreated. A
     * fragment built without this factory has null arguments, and onCreate would throw.
     */
    public static DrawingMarketFragment getInstance(String typeName) {
        DrawingMarketFragment fragment = new DrawingMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", typeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeName = getArguments().getString("type");
    }

    @Override
    protected void initView(View view) {
        // The adapter starts with no data; MVCHelper fills it page by page.
        adapter = new DrawingAdapter(R.layout.item_one_money_list, null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Rows with an id of zero or less do not respond to taps, for example id 0 opens
                // nothing.
                if (adapter.getData().get(position).getId() <= 0) return;
                Intent intent = new Intent(getActivity(), DrawingDetailsActivity.class);
                intent.putExtra("id", adapter.getData().get(position).getId());
                // The whole item is serialised with Gson, so the detail screen receives its data
                // along with the id.
                intent.putExtra("data", new Gson().toJson(adapter.getData().get(position)));
                startActivity(intent);
            }
        });
        // Two columns, so each one-span cell is half the width, and any other view type fills the
        // whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 takes one column, everything else spans both
                if (adapter.getItemViewType(position) == 0) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // The helper is created only after the adapter and layout manager are set, and it drives
        // both the swipe refresh and the list.
        mvcHelper = new MVCHelper<>(swipeRefreshLayout, recyclerView, adapter);
        ZViewHolder emptyView = new ZViewHolder(View.inflate(getActivity(), R.layout.view_empty, null));
        mvcHelper.setEmptyView(emptyView);
        mvcHelper.setLoadData(new MVCHelper.LoadData() {
            @Override
            public void loadData(int pageIndex) {
                // typeName must be non-null here, because equals is called on it.
                if (typeName.equals(PURCHASE) || typeName.equals(COLLECT) || typeName.equals(UPLOAD)) {
                    // The page index comes from MVCHelper and the page size from getPageSize, so
                    // paging stays in step with the helper.
                    Api.service().fileList(pageIndex, mvcHelper.getPageSize(), typeName, "sort").enqueue(new CB<List<DrawingDownload>>() {
                        @Override
                        public void success(List<DrawingDownload> data) {
                            // Each callback reports back to the helper, which ends the refresh or
                            // load-more state for success and for failure.
                            mvcHelper.loadCompleted(data);
                        }

                        @Override
                        public void error(AppError error) {
                            mvcHelper.loadFailed();
                        }
                    });
                } else {
                    Api.service().fileList(typeName, pageIndex, mvcHelper.getPageSize()).enqueue(new CB<List<DrawingDownload>>() {
                        @Override
                        public void success(List<DrawingDownload> data) {
                            mvcHelper.loadCompleted(data);
                        }

                        @Override
                        public void error(AppError error) {
                            mvcHelper.loadFailed();
                        }
                    });
                }
            }
        });
        // Starts the first load as soon as the view is ready.
        mvcHelper.refresh();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onResume() {
        // The null check skips the refresh until initView has created the helper. Other types load
        // only on refresh or scroll.
        if (null != mvcHelper && (typeName.equals(PURCHASE) || typeName.equals(COLLECT) || typeName.equals(UPLOAD))) {
            mvcHelper.refresh();
        }
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comprehensive;
    }
}
