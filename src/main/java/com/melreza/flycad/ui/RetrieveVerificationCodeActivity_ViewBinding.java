/*
 * Wires the activity's annotated fields and click handlers to views found under the given root
 * view, and later undoes that wiring. The constructor looks up each view by id, fails if a
 * required one is missing or of the wrong type, keeps the four clickable views, and gives each one
 * a debouncing listener that calls the matching activity method. unbind clears the target's fields
 * and these listeners, and calling it a second time throws.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class RetrieveVerificationCodeActivity_ViewBinding<T extends RetrieveVerificationCodeActivity> implements Unbinder {
  /**
   * The activity being bound; it is set to null in unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener, because target.btnLogin is nulled before the listeners
   * are cleared.
   */
  private View btnLoginView;

  private View btnCodeView;

  private View txtGoregisterView;

  private View loginView;

  @UiThread
  public RetrieveVerificationCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_userinput, "field 'edCode'", EditText.class);
    // Looked up once as a plain View so the same lookup serves both the cast field and the click
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'btnDetermine'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", ImageView.class);
    btnLoginView = view;
    // DebouncingOnClickListener collapses a fast double tap into one call, so btnDetermine does
    // not send two validation requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDetermine(p0);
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
    // No listener is attached here; the activity only changes this view's visibility.
    target.txtForgetpassword = Utils.findRequiredViewAsType(source, R.id.txt_forgetpassword, "field 'txtForgetpassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_goregister, "field 'txtGoregister' and method 'goRegister'");
    target.txtGoregister = Utils.castView(view, R.id.txt_goregister, "field 'txtGoregister'", TextView.class);
    txtGoregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRegister(p0);
      }
    });
    target.toRegister = Utils.findRequiredViewAsType(source, R.id.to_register, "field 'toRegister'", LinearLayout.class);
    target.toLogin = Utils.findRequiredViewAsType(source, R.id.to_login, "field 'toLogin'", LinearLayout.class);
    // Only a listener is attached, and nothing is stored on the target; loginView holds the one
    // reference needed to clear it later.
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
    // A second unbind throws here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.title = null;
    target.subTitle = null;
    target.edCode = null;
    target.btnLogin = null;
    target.btnCode = null;
    target.txtForgetpassword = null;
    target.txtGoregister = null;
    target.toRegister = null;
    target.toLogin = null;

    // Listeners are removed through the references held in this class because the target's fields
    // were nulled above; afterwards the views no longer reach the activity through the anonymous
    // listeners.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    txtGoregisterView.setOnClickListener(null);
    txtGoregisterView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
