/*
 * Wires a LoginSetPasswordActivity to its layout by looking up each view by id once, in the
 * constructor. The toolbar and the mobile, password and code inputs become activity fields only.
 * The help and to_login entries get listeners only, remembered in this class, while the delete
 * icon, code button and finish button get both. unbind() may run only once, after construction.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;
import com.melreza.flycad.utils.ClearEditText;

/**
 * Binds the fields and listeners of a LoginSetPasswordActivity. Every click is routed to onClick(),
 * and unbind() reverses each step.
 */
public class LoginSetPasswordActivity_ViewBinding<T extends LoginSetPasswordActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); that null marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept so unbind() can detach listeners from views that the activity has no field for, such as
   * help and to_login.
   */
  private View imgDeleteView;

  private View btnCodeView;

  private View cbxShowPasswordView;

  private View btnOkView;

  private View helpView;

  private View toLoginView;

  @UiThread
  public LoginSetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", ClearEditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    // A required lookup throws if the id is missing or the view is of another type, with the
    // quoted description in the message, so the layout must contain every id bound here.
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Attached as a checked-change listener, so onCheckedPassword() runs on every toggle with the
    // new state, including changes made with setChecked().
    view = Utils.findRequiredView(source, R.id.cbx_showpassword, "field 'cbxShowPassword' and method 'onCheckedPassword'");
    target.cbxShowPassword = Utils.castView(view, R.id.cbx_showpassword, "field 'cbxShowPassword'", CheckBox.class);
    cbxShowPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedPassword(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOK' and method 'onClick'");
    target.btnOK = Utils.castView(view, R.id.btn_ok, "field 'btnOK'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_login, "method 'onClick'");
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Overrides must call super; a second call throws instead of touching views that were already
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.edMobile = null;
    target.edPassword = null;
    target.edCode = null;
    target.imgDelete = null;
    target.btnCode = null;
    target.cbxShowPassword = null;
    target.btnOK = null;

    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    ((CompoundButton) cbxShowPasswordView).setOnCheckedChangeListener(null);
    cbxShowPasswordView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;

    this.target = null;
  }
}
