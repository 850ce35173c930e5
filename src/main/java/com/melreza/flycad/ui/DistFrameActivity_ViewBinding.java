/*
 * Wires a DistFrameActivity's view fields and click handlers to views found under a given layout
 * root, and undoes that wiring on unbind. The constructor looks up each view by resource id, casts
 * it to the field's type and stores it on the target. Six clickable views are also kept here so
 * their listeners can be detached later. Every click on them reaches the target's single onClick,
 * which receives the clicked view. unbind works once per instance.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;
import com.eltalia.android.TeighaDwgView;

public class DistFrameActivity_ViewBinding<T extends DistFrameActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Views below are kept only so unbind can detach their listeners; the four buttons have no field
   * on the target, so this is their only reference here.
   */
  private View prevFrameView;

  private View nextFrameView;

  private View btnCancelView;

  private View btnRemoveCurrentView;

  private View btnTransCurrentView;

  private View btnTransAllView;

  @UiThread
  public DistFrameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.dwg_view, "field 'mView'", TeighaDwgView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.recognitionFrame = Utils.findRequiredViewAsType(source, R.id.recognition_frame, "field 'recognitionFrame'", LinearLayout.class);
    target.transNumber = Utils.findRequiredViewAsType(source, R.id.trans_number, "field 'transNumber'", TextView.class);
    // prevFrame is both a field and a click source, so it is found once as a plain View, cast for
    // the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.prev_frame, "field 'prevFrame' and method 'onClick'");
    target.prevFrame = Utils.castView(view, R.id.prev_frame, "field 'prevFrame'", ImageView.class);
    prevFrameView = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_frame, "field 'nextFrame' and method 'onClick'");
    target.nextFrame = Utils.castView(view, R.id.next_frame, "field 'nextFrame'", ImageView.class);
    nextFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.box = Utils.findRequiredViewAsType(source, R.id.box, "field 'box'", LinearLayout.class);
    target.imgFrame = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'imgFrame'", ImageView.class);
    target.txtFrame = Utils.findRequiredViewAsType(source, R.id.txt_frame, "field 'txtFrame'", TextView.class);
    // Cancel is bound only for clicks; the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_current, "method 'onClick'");
    btnRemoveCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_trans_current, "method 'onClick'");
    btnTransCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_trans_all, "method 'onClick'");
    btnTransAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind lands here because the last step nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity holding on to views after unbind.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.mView = null;
    target.bottom = null;
    target.recognitionFrame = null;
    target.transNumber = null;
    target.prevFrame = null;
    target.nextFrame = null;
    target.box = null;
    target.imgFrame = null;
    target.txtFrame = null;

    // Each listener captures the target, so it is removed before the view is dropped; otherwise
    // the views would keep the activity reachable.
    prevFrameView.setOnClickListener(null);
    prevFrameView = null;
    nextFrameView.setOnClickListener(null);
    nextFrameView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnRemoveCurrentView.setOnClickListener(null);
    btnRemoveCurrentView = null;
    btnTransCurrentView.setOnClickListener(null);
    btnTransCurrentView = null;
    btnTransAllView.setOnClickListener(null);
    btnTransAllView = null;

    // Done last so the fields and listeners above are cleared before the guard can trip.
    this.target = null;
  }
}
