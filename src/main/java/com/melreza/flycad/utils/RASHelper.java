package com.melreza.flycad.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;

import java.util.List;

/**
 * Loads a whole (unpaged) list into a RecyclerView's adapter, showing the SwipeRefreshLayout's
 * spinner meanwhile. The screen keeps its own pull-to-refresh handling; it does the request in
 * LoadData and reports with loadCompleted or loadFailed.
 */
public class RASHelper {

    /**
     * Loads the list and answers with loadCompleted or loadFailed.
     */
    public interface LoadData {
        void loadData();
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final BaseQuickAdapter adapter;
    private LoadData loadData;

    public RASHelper(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.adapter = adapter;
    }

    public void setLoadData(LoadData loadData) {
        this.loadData = loadData;
    }

    /** Shown in the list while it has no rows. */
    public void setEmptyView(ZViewHolder emptyView) {
        adapter.setEmptyView(emptyView.itemView);
    }

    public void refresh() {
        if (loadData == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        loadData.loadData();
    }

    /** Shows the list (none: the empty view). */
    @SuppressWarnings("unchecked")
    public void loadCompleted(List data) {
        swipeRefreshLayout.setRefreshing(false);
        adapter.setNewData(data);
    }

    public void loadFailed() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
