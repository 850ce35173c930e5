package com.melreza.flycad.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;

import java.util.List;

/**
 * Paged list loading for a RecyclerView under a SwipeRefreshLayout: a pull (or refresh()) loads
 * page 1 again, scrolling to the end loads the next page while the last one came back full.
 * The screen does the request in LoadData and reports with loadCompleted or loadFailed.
 */
public class MVCHelper<T> {

    /**
     * Loads one page (pages count from 1) and answers with loadCompleted or loadFailed.
     */
    public interface LoadData {
        void loadData(int page);
    }

    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 20;

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final BaseQuickAdapter<T, ?> adapter;
    private LoadData loadData;
    private int page = FIRST_PAGE;
    private boolean loading;
    private boolean hasMore;

    public MVCHelper(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, BaseQuickAdapter<T, ?> adapter) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.adapter = adapter;
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1) && hasMore && !loading && loadData != null) {
                    loading = true;
                    page++;
                    loadData.loadData(page);
                }
            }
        });
    }

    public void setLoadData(LoadData loadData) {
        this.loadData = loadData;
    }

    /** Shown in the list while it has no rows. */
    public void setEmptyView(ZViewHolder emptyView) {
        adapter.setEmptyView(emptyView.itemView);
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    /** Loads page 1 again. */
    public void refresh() {
        if (loadData == null) {
            return;
        }
        page = FIRST_PAGE;
        loading = true;
        swipeRefreshLayout.setRefreshing(true);
        loadData.loadData(page);
    }

    /** The requested page arrived: page 1 replaces the rows, later pages are added. */
    public void loadCompleted(List<T> data) {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        if (page == FIRST_PAGE) {
            adapter.setNewData(data);
        } else if (data != null) {
            adapter.addData(data);
        }
        hasMore = data != null && data.size() >= PAGE_SIZE;
    }

    /** The request failed: the rows stay, a later page can be asked for again. */
    public void loadFailed() {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        if (page > FIRST_PAGE) {
            page--;
        }
    }
}
