/*
 * Binds ModifyPasswordActivity's toolbar, three input fields, delete image, code button,
 * show-password checkbox and reset button from the source view. The delete, code and reset views
 * send debounced clicks to the activity's one onClick. The checkbox sends check changes to
 * onCheckedPassword. Views with listeners are also kept here so unbind can detach them after
 * clearing the activity's fields, and then unbind sets target to null, so calling it again throws.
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

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  private View imgDeleteView;

  private View btnCodeView;

  private View cbxShowPasswordView;

  private View toResetView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", ClearEditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    // The description names both the field and the method, so the error for a missing view says
    // which binding failed.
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
    // The checkbox is looked up the same way as the buttons, but it gets a check-change listener
    // rather than a click listener.
    view = Utils.findRequiredView(source, R.id.cbx_showpassword, "field 'cbxShowPassword' and method 'onCheckedPassword'");
    target.cbxShowPassword = Utils.castView(view, R.id.cbx_showpassword, "field 'cbxShowPassword'", CheckBox.class);
    cbxShowPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedPassword(p0, p1);
      }
    });
    // The reset view is bound last and, like the delete and code views, goes to onClick, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.to_reset, "field 'toReset' and method 'onClick'");
    target.toReset = Utils.castView(view, R.id.to_reset, "field 'toReset'", Button.class);
    toResetView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.edMobile = null;
    target.edPassword = null;
    target.edCode = null;
    target.imgDelete = null;
    target.btnCode = null;
    target.cbxShowPassword = null;
    target.toReset = null;

    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    ((CompoundButton) cbxShowPasswordView).setOnCheckedChangeListener(null);
    cbxShowPasswordView = null;
    toResetView.setOnClickListener(null);
    toResetView = null;

    // Clearing target last means a second unbind fails at the null check before touching any view
    // references, which are already null.
    this.target = null;
  }
}
