/*
 * Fills the privileges screen's toolbar, tab strip, pager and to_vip fields from a source view.
 * Taps on to_vip go to the activity's onClick(View) through a debouncing listener. Every lookup is
 * required, so a layout missing one of these ids throws while binding. unbind() clears the four
 * fields, detaches the listener and drops the activity, and a second call throws.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;
import com.melreza.flycad.widget.PagerSlidingTabStrip;

public class VIPPrivilegesActivity_ViewBinding<T extends VIPPrivilegesActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can still remove the click listener after it has nulled the toVip field.
   */
  private View toVipView;

  @UiThread
  public VIPPrivilegesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_slide, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.to_vip, "field 'toVip' and method 'onClick'");
    target.toVip = Utils.castView(view, R.id.to_vip, "field 'toVip'", TextView.class);
    toVipView = view;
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
    target.mTabStrip = null;
    target.mViewPager = null;
    target.toVip = null;

    toVipView.setOnClickListener(null);
    toVipView = null;

    this.target = null;
  }
}
