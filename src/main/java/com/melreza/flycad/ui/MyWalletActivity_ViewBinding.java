/*
 * Connects MyWalletActivity to its layout in the constructor and clears the binding again in
 * unbind.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

/**
 * Binds MyWalletActivity's toolbar and recharge button. A click on btn_recharge calls
 * onRechargeClick.
 */
public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from btn_recharge.
     */
    private View btnRechargeView;

    /**
     * Both ids must be in source with compatible view types, otherwise the lookups throw
     * IllegalStateException.
     */
    @UiThread
    public MyWalletActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onRechargeClick'");
        target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
        btnRechargeView = view;
        // Debounced, so a double tap calls onRechargeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRechargeClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Only one unbind per binding is allowed: the first sets target to null, so any later call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.btnRecharge = null;

        btnRechargeView.setOnClickListener(null);
        btnRechargeView = null;

        this.target = null;
    }
}
