/*
 * Wires RegisterActivity's views to its fields and handlers. The constructor looks up each id in
 * the source view, casts it to the field's type, and attaches listeners that forward straight to
 * the target's methods. Each view that gets a listener is remembered in a private field so unbind
 * can detach exactly those listeners. unbind may run once; it nulls the target's view fields and
 * its own, and a second call throws IllegalStateException.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * The activity whose fields this binding fills. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener. The other view fields below do the same,
   * including goLoginView and openAgreementView, whose views have no field on the target.
   */
  private View btnRegisterView;

  private View btnCodeView;

  private View imgDeletePasswordView;

  private View cbxShowPasswordView;

  private View goLoginView;

  private View openAgreementView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type. A layout without one of these ids therefore breaks construction instead of
    // leaving a null field.
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", ClearEditText.class);
    target.edLoginPassword = Utils.findRequiredViewAsType(source, R.id.ed_loginpassword, "field 'edLoginPassword'", EditText.class);
    // Lookup and cast are done in separate steps because the same view both fills btnRegister and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'register'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    // Debounced: a repeat click that arrives before the previous click has been handled is
    // dropped, so a double tap cannot call register twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'btnCode'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_deletepassword, "field 'imgDeletePassword' and method 'deletePassword'");
    target.imgDeletePassword = Utils.castView(view, R.id.img_deletepassword, "field 'imgDeletePassword'", ImageView.class);
    imgDeletePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePassword(p0);
      }
    });
    // The checkbox gets a checked-change listener rather than a click listener. Each toggle
    // forwards its new state to onCheckedChanged without debouncing.
    view = Utils.findRequiredView(source, R.id.cbx_showpassword, "field 'cbxShowPassword' and method 'onCheckedChanged'");
    target.cbxShowPassword = Utils.castView(view, R.id.cbx_showpassword, "field 'cbxShowPassword'", CheckBox.class);
    cbxShowPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // txt_gologin and txt_cadagreement are bound for clicks only, because the target has no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.txt_gologin, "method 'goLogin'");
    goLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cadagreement, "method 'openAgreement'");
    openAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAgreement(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. target is cleared at the end of this method, so any repeat
    // call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edCode = null;
    target.edPhone = null;
    target.edLoginPassword = null;
    target.btnRegister = null;
    target.btnCode = null;
    target.imgDeletePassword = null;
    target.cbxShowPassword = null;
    target.toolbar = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views stop
    // referencing the activity.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;

    btnCodeView.setOnClickListener(null);
    btnCodeView = null;

    imgDeletePasswordView.setOnClickListener(null);
    imgDeletePasswordView = null;

    ((CompoundButton) cbxShowPasswordView).setOnCheckedChangeListener(null);
    cbxShowPasswordView = null;

    goLoginView.setOnClickListener(null);
    goLoginView = null;

    openAgreementView.setOnClickListener(null);
    openAgreementView = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
