/*
 * The constructor finds five views in source by id and assigns them to the activity's fields. Any
 * missing or mistyped view makes binding fail at once. unbind clears the same five fields and then
 * its own target reference, so the activity no longer holds views after unbinding.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

/**
 * Binds MainActivity's toolbar, its title, the bottom RadioGroup, the "my" tab and the view the
 * feedback badge is attached to. The tabs are switched by the RadioGroup listener, not by clicks.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // my_vip must be a RadioButton and the tip view a TextView, stored in myTip. A type change
        // in the layout throws here.
        target.my_vip = Utils.findRequiredViewAsType(source, R.id.my_vip, "field 'my_vip'", RadioButton.class);
        target.myTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'myTip'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.radio_tab = Utils.findRequiredViewAsType(source, R.id.radio_tab, "field 'radio_tab'", RadioGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice is rejected, since the reference is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.my_vip = null;
        target.myTip = null;
        target.toolbarTitle = null;
        target.radio_tab = null;

        // Clearing the reference last is what makes the guard above reject a repeated unbind.
        this.target = null;
    }
}
