/*
 * Looks up the tab strip and view pager in the source view and stores them in the target
 * fragment's fields. unbind() clears those fields and drops the target.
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
 * Binds FileListFragment's tab strip and view pager. There are no click listeners, so unbind only
 * has to clear fields.
 */
public class FileListFragment_ViewBinding<T extends FileListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FileListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife throws if no view has this id or if the view has another type; the quoted text
    // names the field in that error.
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_slide, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabStrip = null;
    target.mViewPager = null;

    this.target = null;
  }
}
