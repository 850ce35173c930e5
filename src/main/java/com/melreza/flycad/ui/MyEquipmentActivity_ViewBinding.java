/*
 * Binds eight view fields of MyEquipmentActivity from a root view. It sets no click listeners, so
 * unbind only clears the fields. The constructor must run before the activity reads those fields,
 * and unbind may be called only once.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class MyEquipmentActivity_ViewBinding<T extends MyEquipmentActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyEquipmentActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent or the view is of
        // another type, so the layout must supply all eight ids with matching types.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
        target.transView = Utils.findRequiredViewAsType(source, R.id.trans_view, "field 'transView'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.drawTitle = Utils.findRequiredViewAsType(source, R.id.draw_title, "field 'drawTitle'", TextView.class);
        target.drawDesc = Utils.findRequiredViewAsType(source, R.id.draw_desc, "field 'drawDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.emptyLayout = null;
        target.transView = null;
        target.progressBar = null;
        target.drawTitle = null;
        target.drawDesc = null;

        // Clearing target last is what lets the check at the start of unbind detect a repeated
        // call.
        this.target = null;
    }
}
