/*
 * Connects the reset screen's layout to its activity. The constructor looks up each required view
 * by id, stores it in the activity's fields, and routes clicks and the show-password checkbox to
 * the activity's handlers. Every view that receives a listener is also kept in a private field so
 * unbind can detach that listener later. unbind clears the activity's view fields and these
 * references, then drops the target, so it can run only once.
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

public class ForgotPasswordModifyActivity_ViewBinding<T extends ForgotPasswordModifyActivity> implements Unbinder {
  /**
   * Activity that receives the views and handler calls; it becomes null once unbind has run, which
   * is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These views are held only so unbind can remove their listeners; help, agreement and login have
   * no activity field and are referenced only here.
   */
  private View btnCodeView;

  private View cbxShowPasswordView;

  private View helpView;

  private View imgDeleteView;

  private View toAgreementView;

  private View toLoginView;

  private View toResetView;

  @UiThread
  public ForgotPasswordModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views without a handler are found and cast in one step; the quoted field name is used as the
    // description in the lookup failure message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", ClearEditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    // A view that has both a field and a handler is found once, cast for the field, then given the
    // listener, and its description names both uses.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    // The debouncing listener drops clicks that arrive before the previous click has finished
    // dispatching, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbx_showpassword, "field 'cbxShowPassword' and method 'onCheckedPassword'");
    target.cbxShowPassword = Utils.castView(view, R.id.cbx_showpassword, "field 'cbxShowPassword'", CheckBox.class);
    cbxShowPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedPassword(p0, p1);
      }
    });
    // agreeCheckbox is bound as a field only; no listener is attached to it.
    target.agreeCheckbox = Utils.findRequiredViewAsType(source, R.id.agree_checkbox, "field 'agreeCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.to_reset, "field 'toReset' and method 'onClick'");
    target.toReset = Utils.castView(view, R.id.to_reset, "field 'toReset'", Button.class);
    toResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only serve as click sources, so they are not cast or stored in the activity.
    view = Utils.findRequiredView(source, R.id.to_agreement, "method 'onClick'");
    toAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_login, "method 'onClick'");
    toLoginView = view;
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
    // The target is set to null at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.edMobile = null;
    target.edPassword = null;
    target.edCode = null;
    target.imgDelete = null;
    target.btnCode = null;
    target.cbxShowPassword = null;
    target.agreeCheckbox = null;
    target.toReset = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    ((CompoundButton) cbxShowPasswordView).setOnCheckedChangeListener(null);
    cbxShowPasswordView = null;
    toResetView.setOnClickListener(null);
    toResetView = null;
    toAgreementView.setOnClickListener(null);
    toAgreementView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
    helpView.setOnClickListener(null);
    helpView = null;

    this.target = null;
  }
}
