/*
 * Butter Knife view binding for LogOutActivity. The constructor finds each required view by id,
 * assigns the activity's annotated fields and routes clicks on the code button, commit button and
 * customer-service link to the activity's onClick. unbind clears those fields and listeners, and
 * may run only once.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;
import com.melreza.flycad.utils.ClearEditText;

public class LogOutActivity_ViewBinding<T extends LogOutActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View btnCodeBinding;

  private View commitBinding;

  private View linkCustomerBinding;

  @UiThread
  public LogOutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.accountInput = Utils.findRequiredViewAsType(source, R.id.account_input, "field 'accountInput'", ClearEditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    View view;
    // The button is fetched as a plain View first, because the same view serves both the field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeBinding = view;
    // The debouncing listener filters rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
    commitBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The customer-service link has only a click handler and no field on the activity.
    view = Utils.findRequiredView(source, R.id.link_customer, "method 'onClick'");
    linkCustomerBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.accountInput = null;
    target.edCode = null;
    target.btnCode = null;
    target.commit = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    btnCodeBinding.setOnClickListener(null);
    btnCodeBinding = null;
    commitBinding.setOnClickListener(null);
    commitBinding = null;
    linkCustomerBinding.setOnClickListener(null);
    linkCustomerBinding = null;

    this.target = null;
  }
}
