/*
 * Wires CustomerActivity to its layout. The constructor looks up each required view in source,
 * casts it and stores it in the activity's fields. Clicks on account_use, tv_five and confirm are
 * all routed to the single target.onClick. unbind reverses every step, clearing the fields and the
 * listeners, and must be called at most once.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class CustomerActivity_ViewBinding<T extends CustomerActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listeners from these three views.
     */
    private View accountUseView;
    private View tvFiveView;
    private View confirmView;

    @UiThread
    public CustomerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", EditText.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
        // One lookup serves both the field and the click handler, so the error message names both
        // uses.
        view = Utils.findRequiredView(source, R.id.account_use, "field 'accountUse' and method 'onClick'");
        target.accountUse = Utils.castView(view, R.id.account_use, "field 'accountUse'", TextView.class);
        accountUseView = view;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so one tap
        // on confirm sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
        target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
        target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
        target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_five, "field 'tvFive' and method 'onClick'");
        target.tvFive = Utils.castView(view, R.id.tv_five, "field 'tvFive'", TextView.class);
        tvFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
        confirmView = view;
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
        // A second unbind throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.message = null;
        target.account = null;
        target.accountUse = null;
        target.tvOne = null;
        target.tvTwo = null;
        target.tvThree = null;
        target.tvFour = null;
        target.tvFive = null;
        target.confirm = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        accountUseView.setOnClickListener(null);
        accountUseView = null;
        tvFiveView.setOnClickListener(null);
        tvFiveView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
