/*
 * Connects LoginActivity's annotated fields and its onClick handler to views found under a given
 * root, and undoes that connection in unbind. The constructor looks up each required view by id
 * and assigns the four field views with a type cast. It gives six clickable views a
 * DebouncingOnClickListener that forwards to target.onClick. Each clickable view is also kept in
 * its own field, so that unbind can remove its listener later. unbind may run only once: a second
 * call throws IllegalStateException.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;
import com.melreza.flycad.utils.ClearEditText;

/**
 * The type parameter lets the same bindings serve LoginActivity or a subclass of it.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View sendCodeView;

  private View passwordLoginView;

  private View toRegisterView;

  private View toAgreementView;

  private View wxLoginView;

  private View helpView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is missing or the
    // view has another type, so layout mismatches surface at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edUserInput = Utils.findRequiredViewAsType(source, R.id.ed_userinput, "field 'edUserInput'", ClearEditText.class);
    target.agreeCheckbox = Utils.findRequiredViewAsType(source, R.id.agree_checkbox, "field 'agreeCheckbox'", CheckBox.class);
    // send_code is both a field and a click target, so it is found once and then cast, and the
    // description names both uses.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", Button.class);
    sendCodeView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst does not call onClick,
    // and thus sendCode, several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login, "method 'onClick'");
    passwordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_register, "method 'onClick'");
    toRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_agreement, "method 'onClick'");
    toAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'onClick'");
    wxLoginView = view;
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled right after this check, so any later unbind call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edUserInput = null;
    target.agreeCheckbox = null;
    target.sendCode = null;

    // Removing each listener drops the inner classes' reference to target, so the activity is no
    // longer held through these views.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    passwordLoginView.setOnClickListener(null);
    passwordLoginView = null;
    toRegisterView.setOnClickListener(null);
    toRegisterView = null;
    toAgreementView.setOnClickListener(null);
    toAgreementView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
