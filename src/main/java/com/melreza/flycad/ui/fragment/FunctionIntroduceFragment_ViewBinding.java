/*
 * Fills FunctionIntroduceFragment's four FrameLayout container fields from the source view,
 * throwing if any id is missing or is not a FrameLayout. Because no click listeners are installed,
 * unbind only nulls the four fields and target, and a second call throws.
 */
package com.melreza.flycad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class FunctionIntroduceFragment_ViewBinding<T extends FunctionIntroduceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FunctionIntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is independent, so a failure on any container aborts binding before the
    // remaining fields are set.
    target.flContainerOne = Utils.findRequiredViewAsType(source, R.id.fl_container_one, "field 'flContainerOne'", FrameLayout.class);
    target.flContainerTwo = Utils.findRequiredViewAsType(source, R.id.fl_container_two, "field 'flContainerTwo'", FrameLayout.class);
    target.flContainerThree = Utils.findRequiredViewAsType(source, R.id.fl_container_three, "field 'flContainerThree'", FrameLayout.class);
    target.flContainerFour = Utils.findRequiredViewAsType(source, R.id.fl_container_four, "field 'flContainerFour'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContainerOne = null;
    target.flContainerTwo = null;
    target.flContainerThree = null;
    target.flContainerFour = null;

    // Clearing target marks the bindings as released for the guard in unbind.
    this.target = null;
  }
}
