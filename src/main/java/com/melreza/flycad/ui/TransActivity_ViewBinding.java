/*
 * Binds a TransActivity layout. It fills the activity's toolbar, category, list and empty-state
 * fields and attaches a debounced click listener to each of five views, all of which forward to
 * the activity's onClick(View), so that method must tell them apart by view id. Each clickable
 * view is kept in its own private field because unbind() has to remove its listener. unbind()
 * clears the target's fields and these references, and throws if it runs twice.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class TransActivity_ViewBinding<T extends TransActivity> implements Unbinder {
    protected T target;

    /**
     * These five references exist only for unbind(); mobileCategoryView and insertFileView have no
     * matching field on the target.
     */
    private View outCategoryView;

    private View wxCategoryView;

    private View qqCategoryView;

    private View mobileCategoryView;

    private View insertFileView;

    @UiThread
    public TransActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // One local is reused for every clickable view, so each one is saved to its private field
        // before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.out_category, "field 'outCategory' and method 'onClick'");
        target.outCategory = Utils.castView(view, R.id.out_category, "field 'outCategory'", LinearLayout.class);
        outCategoryView = view;
        // Debounced: a tap that arrives before the previous debounced tap has been reset is
        // dropped, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_category, "field 'wxCategory' and method 'onClick'");
        target.wxCategory = Utils.castView(view, R.id.wx_category, "field 'wxCategory'", LinearLayout.class);
        wxCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_category, "field 'qqCategory' and method 'onClick'");
        target.qqCategory = Utils.castView(view, R.id.qq_category, "field 'qqCategory'", LinearLayout.class);
        qqCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
        // Bound for the click only, so the description names just the method; the view is neither
        // cast nor stored on the target.
        view = Utils.findRequiredView(source, R.id.mobile_category, "method 'onClick'");
        mobileCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_file, "method 'onClick'");
        insertFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.outCategory = null;
        target.wxCategory = null;
        target.qqCategory = null;
        target.recyclerView = null;
        target.emptyLayout = null;

        // Each anonymous listener holds target, so removing the listeners stops views that outlive
        // the activity from keeping it reachable.
        outCategoryView.setOnClickListener(null);
        outCategoryView = null;
        wxCategoryView.setOnClickListener(null);
        wxCategoryView = null;
        qqCategoryView.setOnClickListener(null);
        qqCategoryView = null;
        mobileCategoryView.setOnClickListener(null);
        mobileCategoryView = null;
        insertFileView.setOnClickListener(null);
        insertFileView = null;

        this.target = null;
    }
}
