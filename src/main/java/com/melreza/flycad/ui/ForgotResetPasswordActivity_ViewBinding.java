/*
 * Connects ForgotResetPasswordActivity's views and handlers. The constructor finds each required
 * id, casts it, and assigns it to the target's fields. Delete, confirm and login clicks go to
 * delete, btnRePassword and goLogin through debouncing listeners. The show-password checkbox
 * forwards its state to onCheckedPassword. unbind nulls every field, detaches each listener, and
 * clears the target, so a second call throws.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class ForgotResetPasswordActivity_ViewBinding<T extends ForgotResetPasswordActivity> implements Unbinder {
  /**
   * Cleared by unbind, which also marks the binding as released.
   */
  protected T target;

  /**
   * These views are kept so unbind can detach the listeners set on them.
   */
  private View imgDeleteView;

  private View cbxShowPasswordView;

  private View btnLoginView;

  /**
   * The login id has no field on the target, so this is its only reference.
   */
  private View loginView;

  @UiThread
  public ForgotResetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    // A missing id or wrong type fails here, naming the field in the error.
    target.edUserPassword = Utils.findRequiredViewAsType(source, R.id.ed_userinput, "field 'edUserPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'delete'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete(p0);
      }
    });
    // Check changes use a plain OnCheckedChangeListener that passes the button and new state
    // straight through, without debouncing.
    view = Utils.findRequiredView(source, R.id.cbx_showpassword, "field 'cbxShowPassword' and method 'onCheckedPassword'");
    target.cbxShowPassword = Utils.castView(view, R.id.cbx_showpassword, "field 'cbxShowPassword'", CheckBox.class);
    cbxShowPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedPassword(p0, p1);
      }
    });
    target.txtForgetpassword = Utils.findRequiredViewAsType(source, R.id.txt_forgetpassword, "field 'txtForgetpassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'btnRePassword'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", ImageView.class);
    btnLoginView = view;
    // The debouncing listener drops rapid repeat taps, so one burst sends at most one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRePassword(p0);
      }
    });
    // These two layouts are bound as fields only and receive no listener.
    target.toRegister = Utils.findRequiredViewAsType(source, R.id.to_register, "field 'toRegister'", LinearLayout.class);
    target.toLogin = Utils.findRequiredViewAsType(source, R.id.to_login, "field 'toLogin'", LinearLayout.class);
    // This view is bound only for its click method, and no field is set.
    view = Utils.findRequiredView(source, R.id.login, "method 'goLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the fields have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.title = null;
    target.subTitle = null;
    target.edUserPassword = null;
    target.imgDelete = null;
    target.cbxShowPassword = null;
    target.txtForgetpassword = null;
    target.btnLogin = null;
    target.toRegister = null;
    target.toLogin = null;

    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    ((CompoundButton) cbxShowPasswordView).setOnCheckedChangeListener(null);
    cbxShowPasswordView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    // Detaching the listeners stops the views from keeping references to the target activity.
    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
