/*
 * On creation it fills the fragment's list field and refresh-layout field from the given view. On
 * unbind it clears both fields and then the target, so a second unbind throws.
 */
package com.melreza.flycad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

/**
 * Binds DrawingMarketFragment's list and its pull-to-refresh layout. There are no click handlers
 * here, so unbind only clears fields.
 */
public class DrawingMarketFragment_ViewBinding<T extends DrawingMarketFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DrawingMarketFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // With target null, a repeated unbind fails fast at the check above instead of clearing twice.
    this.target = null;
  }
}
