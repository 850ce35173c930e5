/*
 * Wires the phone entry screen's views to its activity. The phone field and toolbar become fields,
 * the next button becomes a field and routes its clicks to btnNext, and the register link only
 * routes clicks to goRegister. unbind reverses this once, clearing the fields and listeners, and
 * throws if called again.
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
import com.melreza.flycad.utils.ClearEditText;

public class ForgotPasswordNextActivity_ViewBinding<T extends ForgotPasswordNextActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View btn_nextView;

  private View txtGoregisterView;

  @UiThread
  public ForgotPasswordNextActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edUserPhone = Utils.findRequiredViewAsType(source, R.id.ed_userphone, "field 'edUserPhone'", ClearEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'btnNext'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btn_nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_goregister, "method 'goRegister'");
    txtGoregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRegister(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edUserPhone = null;
    target.toolbar = null;
    target.btn_next = null;

    btn_nextView.setOnClickListener(null);
    btn_nextView = null;
    txtGoregisterView.setOnClickListener(null);
    txtGoregisterView = null;

    this.target = null;
  }
}
