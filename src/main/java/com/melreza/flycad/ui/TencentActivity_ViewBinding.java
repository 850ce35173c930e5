/*
 * Binds the views of a TencentActivity layout to the activity's fields and sends taps on the
 * insert_file view to the activity's onClick(View). The constructor looks up each view once and
 * keeps the clickable one in insertFileView so unbind() can later remove its listener. unbind()
 * may run only once; after it, target is null and a second call throws.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class TencentActivity_ViewBinding<T extends TencentActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind() can remove the click listener; the target's insertFile field is
     * cleared on its own.
     */
    private View insertFileView;

    @UiThread
    public TencentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
        View emptyView;

        // Looked up once as a plain View and then cast to LinearLayout for the field, while the
        // same reference receives the listener.
        emptyView = Utils.findRequiredView(source, R.id.insert_file, "field 'insertFile' and method 'onClick'");
        target.insertFile = Utils.castView(emptyView, R.id.insert_file, "field 'insertFile'", LinearLayout.class);
        insertFileView = emptyView;
        emptyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the field into a local first lets the null check catch a repeated unbind().
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.toolbarTitle = null;
        target.recyclerView = null;
        target.emptyLayout = null;

        target.insertFile = null;
        insertFileView.setOnClickListener(null);
        insertFileView = null;

        this.target = null;
    }
}
