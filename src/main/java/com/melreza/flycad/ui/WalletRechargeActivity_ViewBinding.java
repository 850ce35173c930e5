/*
 * Connects a WalletRechargeActivity to its layout. The constructor looks up four required views by
 * id and fills the activity's fields, throwing if an id is missing or has the wrong type. unbind()
 * later undoes this by clearing those fields, detaching the recharge listener and dropping the
 * activity.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

/**
 * Binds the two radio groups, the recharge button and the toolbar. A click on recharge calls
 * onRechargeClick().
 */
public class WalletRechargeActivity_ViewBinding<T extends WalletRechargeActivity> implements Unbinder {
  protected T target;

  /**
   * The recharge view kept apart from target.recharge, so unbind() can still remove its listener
   * after that field is nulled.
   */
  private View rechargeView;

  @UiThread
  public WalletRechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radiogroup1, "field 'radioGroup1'", RadioGroup.class);
    target.radioGroup2 = Utils.findRequiredViewAsType(source, R.id.radiogroup2, "field 'radioGroup2'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onRechargeClick'");
    target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", Button.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls onRechargeClick() with no arguments, so the clicked view is not passed
        // on.
        target.onRechargeClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind() must run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup1 = null;
    target.radioGroup2 = null;
    target.recharge = null;
    target.toolbar = null;

    rechargeView.setOnClickListener(null);
    rechargeView = null;

    this.target = null;
  }
}
