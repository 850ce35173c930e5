/*
 * The constructor keeps the target activity and fills its toolbar and recyclerView fields from the
 * source view tree. unbind clears those fields and then the stored target.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

/**
 * Binds the toolbar and the result list of LocalSearchDataActivity. It has no click bindings.
 */
public class LocalSearchDataActivity_ViewBinding<T extends LocalSearchDataActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LocalSearchDataActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted field name appears in that message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.recyclerView = null;

        this.target = null;
    }
}
