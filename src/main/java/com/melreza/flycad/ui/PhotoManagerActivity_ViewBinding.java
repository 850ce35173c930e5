/*
 * Connects PhotoManagerActivity's annotated view fields to views in the inflated layout and routes
 * taps on the confirm button to onClick; unbind() releases them again. The constructor looks up
 * each id in source, and unbind clears the same fields and the listener, so the two lists must
 * change together.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class PhotoManagerActivity_ViewBinding<T extends PhotoManagerActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public PhotoManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // without any of these views fails here.
    target.upProgress = Utils.findRequiredViewAsType(source, R.id.up_progress, "field 'upProgress'", LinearLayout.class);
    target.upText = Utils.findRequiredViewAsType(source, R.id.up_text, "field 'upText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView = view;
    // DebouncingOnClickListener drops quick repeat taps, so confirm sets the result and finishes
    // only once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.upProgress = null;
    target.upText = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    // Removing the listener stops the confirm view from holding a reference to the target.
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
