/*
 * Wires RegisterNewActivity to its layout. The constructor fills the activity's view fields by id,
 * sends six views' debounced clicks to the single onClick method, and sends the show-password
 * checkbox's changes to onCheckedPassword. Each view that gets a listener is remembered so unbind
 * can detach it. unbind then clears both the activity's fields and its own, and throws if called
 * again.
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
 * Binds RegisterNewActivity's fields and sends every click to its onClick method, which tells the
 * sources apart by view id.
 */
public class RegisterNewActivity_ViewBinding<T extends RegisterNewActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  protected T target;

  /**
   * Held so unbind can remove the listener. toAgreementView, helpView and toLoginView exist only
   * for this, because the activity has no fields for those views.
   */
  private View imgDeleteView;

  private View btnCodeView;

  private View cbxShowPasswordView;

  private View toRegisterView;

  private View toAgreementView;

  private View helpView;

  private View toLoginView;

  @UiThread
  public RegisterNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing or the view has
    // another type, so the layout must provide all of these ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", ClearEditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    // img_delete, btn_code, to_register, to_agreement, help and to_login all share onClick. Their
    // ids must match its cases.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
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
    // The checkbox listens for checked changes, which reach onCheckedPassword with the new state
    // without debouncing.
    view = Utils.findRequiredView(source, R.id.cbx_showpassword, "field 'cbxShowPassword' and method 'onCheckedPassword'");
    target.cbxShowPassword = Utils.castView(view, R.id.cbx_showpassword, "field 'cbxShowPassword'", CheckBox.class);
    cbxShowPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedPassword(p0, p1);
      }
    });
    // agree_checkbox gets no listener; the activity only reads isChecked when registering.
    target.agreeCheckbox = Utils.findRequiredViewAsType(source, R.id.agree_checkbox, "field 'agreeCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.to_register, "field 'toRegister' and method 'onClick'");
    target.toRegister = Utils.castView(view, R.id.to_register, "field 'toRegister'", Button.class);
    toRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for clicks only, because the activity keeps no field for to_agreement, help or
    // to_login.
    view = Utils.findRequiredView(source, R.id.to_agreement, "method 'onClick'");
    toAgreementView = view;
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
    view = Utils.findRequiredView(source, R.id.to_login, "method 'onClick'");
    toLoginView = view;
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
    // A second unbind throws here, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.edMobile = null;
    target.edPassword = null;
    target.edCode = null;
    target.imgDelete = null;
    target.btnCode = null;
    target.cbxShowPassword = null;
    target.agreeCheckbox = null;
    target.toRegister = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views stop
    // referencing the activity.
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;

    btnCodeView.setOnClickListener(null);
    btnCodeView = null;

    ((CompoundButton) cbxShowPasswordView).setOnCheckedChangeListener(null);
    cbxShowPasswordView = null;

    toRegisterView.setOnClickListener(null);
    toRegisterView = null;

    toAgreementView.setOnClickListener(null);
    toAgreementView = null;

    helpView.setOnClickListener(null);
    helpView = null;

    toLoginView.setOnClickListener(null);
    toLoginView = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
