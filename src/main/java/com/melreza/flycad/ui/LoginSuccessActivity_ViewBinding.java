/*
 * Connects LoginSuccessActivity's annotated fields to views found in the given source hierarchy.
 * It installs debouncing click listeners on btn_code and help, and both pass the clicked view to
 * the activity's onClick. The required lookups fail during construction if a view is missing or
 * has the wrong type. unbind clears the fields, removes both listeners and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;
import com.melreza.flycad.utils.GjySerialnumberLayout;

public class LoginSuccessActivity_ViewBinding<T extends LoginSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Both views are kept so unbind can remove their listeners; help has no matching field on the
   * activity.
   */
  private View btnCodeView;

  private View helpView;

  @UiThread
  public LoginSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", GjySerialnumberLayout.class);
    // btn_code is looked up once and serves as both the button field and the click target.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onClick'");
    helpView = view;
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
    // A null target marks an instance that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.subTitle = null;
    target.verificationCode = null;
    target.btnCode = null;

    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    helpView.setOnClickListener(null);
    helpView = null;

    this.target = null;
  }
}
