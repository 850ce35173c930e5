/*
 * Binds a SettingActivity to its layout: the constructor looks up the toolbar, accountSafe and
 * bottom views in the source view, stores them in the target's fields, and sends clicks on five
 * rows to the target's onClick. The constructor must run before unbind. Unbind clears those
 * fields, removes the listeners and drops the target, so a second unbind call throws.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here only so that unbind can detach its listener.
   */
  private View accountSafeView;

  private View cadSetView;

  private View clearCacheView;

  private View aboutAppView;

  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing or has the wrong type, this throws, and the quoted text names the field
    // in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the accountSafe field and its click handler, so the description names
    // both.
    view = Utils.findRequiredView(source, R.id.accout_safe, "field 'accountSafe' and method 'onClick'");
    target.accountSafe = Utils.castView(view, R.id.accout_safe, "field 'accountSafe'", LinearLayout.class);
    accountSafeView = view;
    // The debouncing listener ignores rapid repeat clicks and passes a click on to the shared
    // onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    // This row and the three after it get only a click handler and no target field.
    view = Utils.findRequiredView(source, R.id.cad_set, "method 'onClick'");
    cadSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_app, "method 'onClick'");
    aboutAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
    logoutView = view;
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
    // Since target is null after the first call, this check lets unbind run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.accountSafe = null;
    target.bottom = null;

    accountSafeView.setOnClickListener(null);
    accountSafeView = null;
    cadSetView.setOnClickListener(null);
    cadSetView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    aboutAppView.setOnClickListener(null);
    aboutAppView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    this.target = null;
  }
}
