/*
 * The constructor binds four views into the activity's fields and puts a debouncing click listener
 * on the empty layout that forwards to target.emptyOnClick. The same view is also kept in
 * viewEmptyLayout. unbind clears the activity's fields first, then uses that copy to remove the
 * listener, and finally drops the target.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

/**
 * Binds MyIncomeActivity's toolbar, list, pull-to-refresh and empty layout. A click on the empty
 * layout calls emptyOnClick.
 */
public class MyIncomeActivity_ViewBinding<T extends MyIncomeActivity> implements Unbinder {
    protected T target;

    /**
     * Held apart from target.emptyLayout because unbind nulls that field before it removes the
     * click listener.
     */
    private View viewEmptyLayout;

    @UiThread
    public MyIncomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerview'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        // The view is found once as a plain View and then cast. The FrameLayout goes to the field,
        // and the plain View keeps the listener. The message names both the field and the method.
        view = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'emptyOnClick'");
        target.emptyLayout = Utils.castView(view, R.id.empty_layout, "field 'emptyLayout'", FrameLayout.class);
        viewEmptyLayout = view;
        // The listener drops rapid repeat clicks. target is final so the anonymous class can call
        // emptyOnClick on it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.emptyOnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.mRecyclerview = null;
        target.refresh = null;
        target.emptyLayout = null;

        // Removing the listener keeps the view from holding the activity through the anonymous
        // class after unbind.
        viewEmptyLayout.setOnClickListener(null);
        viewEmptyLayout = null;

        this.target = null;
    }
}
