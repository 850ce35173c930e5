/*
 * ButterKnife binder for TransOutSetActivity. It assigns the three radio groups, the toolbar and
 * both switches to the activity's fields, and sets click listeners on line_bw and rb_black that
 * forward to the activity's onClick. Those two buttons are not fields, so their views are kept
 * here only so unbind can detach the listeners. unbind nulls the fields and listeners and throws
 * IllegalStateException if called again.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class TransOutSetActivity_ViewBinding<T extends TransOutSetActivity> implements Unbinder {
  protected T target;

  private View lineBwView;

  private View rbBlackView;

  @UiThread
  public TransOutSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.bgSelect = Utils.findRequiredViewAsType(source, R.id.rg_bg_select, "field 'bgSelect'", RadioGroup.class);
    target.lineColorSelect = Utils.findRequiredViewAsType(source, R.id.line_color_set, "field 'lineColorSelect'", RadioGroup.class);
    target.typefaceSet = Utils.findRequiredViewAsType(source, R.id.typeface_set, "field 'typefaceSet'", RadioGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lineWidthSwitch = Utils.findRequiredViewAsType(source, R.id.line_width_switch, "field 'lineWidthSwitch'", Switch.class);
    target.discernSwitch = Utils.findRequiredViewAsType(source, R.id.discern_switch, "field 'discernSwitch'", Switch.class);
    // The description names only the method because this view has no field. It appears in the
    // error when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.line_bw, "method 'onClick'");
    lineBwView = view;
    // A radio button still toggles its checked state before calling this listener, so the group
    // listener also fires on the same tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_black, "method 'onClick'");
    rbBlackView = view;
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

    target.bgSelect = null;
    target.lineColorSelect = null;
    target.typefaceSet = null;
    target.toolbar = null;
    target.lineWidthSwitch = null;
    target.discernSwitch = null;

    lineBwView.setOnClickListener(null);
    lineBwView = null;
    rbBlackView.setOnClickListener(null);
    rbBlackView = null;

    this.target = null;
  }
}
