/*
 * ButterKnife binder for TransFileFragment: the constructor finds the tab strip and view pager in
 * the given view and assigns them to the fragment's fields, and unbind clears them. A second
 * unbind throws IllegalStateException because target is then null.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreza.flycad.R;
import com.melreza.flycad.utils.CustomViewPager;
import com.melreza.flycad.widget.PagerSlidingTabStrip;

public class TransFileFragment_ViewBinding<T extends TransFileFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TransFileFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or has another type, naming the field in the message.
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_slide, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabStrip = null;
    target.mViewPager = null;

    this.target = null;
  }
}
