/*
 * Connects ForgotPasswordSendCodeActivity's views and handlers. The constructor looks up each
 * required id in source, casts it, and assigns it to the target's fields. Clicks on the resend,
 * next and go-register views are routed to btnCode, btnDetermine and goRegister through debouncing
 * listeners. unbind reverses this in order: it nulls the fields, detaches each listener, then
 * drops the target, so a second call throws.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class ForgotPasswordSendCodeActivity_ViewBinding<T extends ForgotPasswordSendCodeActivity> implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View btnCodeView;

  private View btn_nextView;

  /**
   * txt_goregister has no field on the target, so this is its only reference.
   */
  private View txtGoregisterView;

  @UiThread
  public ForgotPasswordSendCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails here with the quoted field name in the message.
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'btnCode'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps sends one resend
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCode(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'btnDetermine'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btn_nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDetermine(p0);
      }
    });
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_codemessage, "field 'txtMessage'", TextView.class);
    // This view is bound only for its click method, and no field is set.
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
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.edCode = null;
    target.btnCode = null;
    target.toolbar = null;
    target.btn_next = null;
    target.txtMessage = null;

    // Removing the listeners stops the views from keeping references to the target activity.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btn_nextView.setOnClickListener(null);
    btn_nextView = null;
    txtGoregisterView.setOnClickListener(null);
    txtGoregisterView = null;

    this.target = null;
  }
}
