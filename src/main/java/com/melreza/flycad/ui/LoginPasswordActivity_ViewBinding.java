/*
 * Connects a LoginPasswordActivity to the views of its inflated layout. The constructor looks up
 * each view by id, stores some of them in the activity's fields, and attaches listeners that
 * forward clicks to onClick() and checkbox changes to onCheckedPassword(). unbind() undoes both,
 * and it may run only once, after construction, on the same object. The agreement, code-login,
 * register and help entries get a listener but no activity field, while agreeCheckbox gets a field
 * but no listener.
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

public class LoginPasswordActivity_ViewBinding<T extends LoginPasswordActivity> implements Unbinder {
  /**
   * Set to null once unbind() has run, and that null is how a second unbind() is detected.
   */
  protected T target;

  /**
   * Each of these fields keeps the view that a listener was attached to, so unbind() can detach it
   * even when the activity holds no field for that view.
   */
  private View imgDeleteView;

  private View cbxShowPasswordView;

  private View toLoginView;

  private View toAgreementView;

  private View codeLoginView;

  private View toRegisterView;

  private View helpView;

  @UiThread
  public LoginPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id, and the quoted description goes into
    // the message; a view of another type fails the cast in the same way.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", ClearEditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    // The debouncing listener drops repeat clicks that arrive before the next frame, so a double
    // tap reaches onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The checkbox gets a checked-change listener rather than a click listener, so
    // onCheckedPassword() receives the new checked state directly.
    view = Utils.findRequiredView(source, R.id.cbx_showpassword, "field 'cbxShowPassword' and method 'onCheckedPassword'");
    target.cbxShowPassword = Utils.castView(view, R.id.cbx_showpassword, "field 'cbxShowPassword'", CheckBox.class);
    cbxShowPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedPassword(buttonView, isChecked);
      }
    });
    target.agreeCheckbox = Utils.findRequiredViewAsType(source, R.id.agree_checkbox, "field 'agreeCheckbox'", CheckBox.class);
    // Every clickable view routes to onClick(), which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.to_login, "field 'toLogin' and method 'onClick'");
    target.toLogin = Utils.castView(view, R.id.to_login, "field 'toLogin'", Button.class);
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_agreement, "method 'onClick'");
    toAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_login, "method 'onClick'");
    codeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_register, "method 'onClick'");
    toRegisterView = view;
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
  }

  /**
   * Subclasses that override this must call through, because only this method clears the fields
   * and listeners set in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of dereferencing the view fields that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields and detaching the listeners, which capture the activity,
    // removes the references from the layout's views back to the activity.
    target.toolbar = null;
    target.edMobile = null;
    target.edPassword = null;
    target.imgDelete = null;
    target.cbxShowPassword = null;
    target.agreeCheckbox = null;
    target.toLogin = null;

    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    ((CompoundButton) cbxShowPasswordView).setOnCheckedChangeListener(null);
    cbxShowPasswordView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
    toAgreementView.setOnClickListener(null);
    toAgreementView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
    toRegisterView.setOnClickListener(null);
    toRegisterView = null;
    helpView.setOnClickListener(null);
    helpView = null;

    this.target = null;
  }
}
