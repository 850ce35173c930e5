package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for the click listener base of BaseRecyclerViewAdapterHelper 2.x (not served by any
 * Maven registry). It is added with RecyclerView.addOnItemTouchListener; it takes no touch events
 * itself: BaseQuickAdapter finds it there and hands it the row and child clicks.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    /** A row was clicked; position is the index in the adapter's data. */
    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    /** A child registered with BaseViewHolder.addOnClickListener was clicked. */
    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
