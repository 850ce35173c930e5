/*
 * Wires a TransCADToCADSetActivity layout to the activity: it sets the toolbar and cadEdition
 * fields and sends debounced taps on cad_select to the activity's onClick(View). unbind() nulls
 * both fields, removes that listener and drops target; a second call throws IllegalStateException.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class TransCADToCADSetActivity_ViewBinding<T extends TransCADToCADSetActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only for unbind(), because cad_select has no field on the activity.
     */
    private View cadSelectView;

    @UiThread
    public TransCADToCADSetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.cadEdition = Utils.findRequiredViewAsType(source, R.id.cad_edition, "field 'cadEdition'", TextView.class);
        View view;
        // The lookup throws if cad_select is missing from source, and its message names the
        // onClick method.
        view = Utils.findRequiredView(source, R.id.cad_select, "method 'onClick'");
        cadSelectView = view;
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
        target.cadEdition = null;

        cadSelectView.setOnClickListener(null);
        cadSelectView = null;

        this.target = null;
    }
}
