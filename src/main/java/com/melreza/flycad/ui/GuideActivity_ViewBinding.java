/*
 * Looks up GuideActivity's tab strip and pager by id in the given root view and writes them into
 * the activity's fields; unbind nulls both fields and the target.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreza.flycad.R;
import com.melreza.flycad.widget.PagerSlidingTabStrip;

/**
 * Binds GuideActivity's tab strip and the ViewPager that holds the guide pages.
 */
public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GuideActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Either lookup throws if the id is missing or the view has another type.
        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_slide, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabStrip = null;
        target.mViewPager = null;

        this.target = null;
    }
}
