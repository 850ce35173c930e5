/*
 * Binds MyDownloadActivity's five view fields from a root view and routes clicks on the purchase
 * and collection buttons to the activity's onClick. The constructor does all the lookups and
 * listener setup, and unbind reverses them and may run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class MyDownloadActivity_ViewBinding<T extends MyDownloadActivity> implements Unbinder {
    protected T target;

    /**
     * These views are kept so that unbind can remove the click listeners it set, after the
     * target's own fields have been cleared.
     */
    private View rbPurchaseView;
    private View rbCollectionView;

    @UiThread
    public MyDownloadActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredView throws an exception naming the field when the id is absent from the
        // layout, so the layout must contain every bound id.
        view = Utils.findRequiredView(source, R.id.purchase, "field 'rbPurchase' and method 'onClick'");
        target.rbPurchase = Utils.castView(view, R.id.purchase, "field 'rbPurchase'", RadioButton.class);
        rbPurchaseView = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has
        // been handled and re-enabled on the next frame, so a quick double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collection, "field 'rbCollection' and method 'onClick'");
        target.rbCollection = Utils.castView(view, R.id.collection, "field 'rbCollection'", RadioButton.class);
        rbCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", RadioGroup.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.rbPurchase = null;
        target.rbCollection = null;
        target.mGroup = null;
        target.toolbarTitle = null;

        rbPurchaseView.setOnClickListener(null);
        rbPurchaseView = null;
        rbCollectionView.setOnClickListener(null);
        rbCollectionView = null;

        // Clearing target last is what lets the check at the top detect a repeated call.
        this.target = null;
    }
}
