/*
 * ButterKnife binder for TransFrameActivity. The constructor assigns the toolbar, title, two radio
 * buttons, two layouts, two expandable lists and their empty layouts to the activity's fields. It
 * also routes clicks on both radio buttons to target.onClick. unbind reverses this by nulling the
 * fields and detaching the click listeners, and it can run only once.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class TransFrameActivity_ViewBinding<T extends TransFrameActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the activity's own radioTrans field is
   * cleared.
   */
  private View radioTransView;

  private View radioOutView;

  @UiThread
  public TransFrameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarName = Utils.findRequiredViewAsType(source, R.id.toolbarName, "field 'toolbarName'", TextView.class);
    // The view is both a field and a click source, so it is found once as a plain View and then
    // cast. The cast's error message names the field.
    view = Utils.findRequiredView(source, R.id.radio_trans, "field 'radioTrans' and method 'onClick'");
    target.radioTrans = Utils.castView(view, R.id.radio_trans, "field 'radioTrans'", RadioButton.class);
    radioTransView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled. It then forwards the clicked view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_out, "field 'radioOut' and method 'onClick'");
    target.radioOut = Utils.castView(view, R.id.radio_out, "field 'radioOut'", RadioButton.class);
    radioOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.transLayout = Utils.findRequiredViewAsType(source, R.id.trans_layout, "field 'transLayout'", LinearLayout.class);
    target.transOut = Utils.findRequiredViewAsType(source, R.id.trans_out, "field 'transOut'", LinearLayout.class);
    target.exlistLol = Utils.findRequiredViewAsType(source, R.id.exlist_lol, "field 'exlistLol'", ExpandableListView.class);
    target.emptyLayoutLol = Utils.findRequiredViewAsType(source, R.id.empty_layout_lol, "field 'emptyLayoutLol'", LinearLayout.class);
    target.exlistSuccess = Utils.findRequiredViewAsType(source, R.id.exlist_success, "field 'exlistSuccess'", ExpandableListView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarName = null;
    target.radioTrans = null;
    target.radioOut = null;
    target.transLayout = null;
    target.transOut = null;
    target.exlistLol = null;
    target.emptyLayoutLol = null;
    target.exlistSuccess = null;
    target.emptyLayout = null;

    // Detaching the listeners drops their reference to the activity, so these views no longer hold
    // it.
    radioTransView.setOnClickListener(null);
    radioTransView = null;
    radioOutView.setOnClickListener(null);
    radioOutView = null;

    this.target = null;
  }
}
