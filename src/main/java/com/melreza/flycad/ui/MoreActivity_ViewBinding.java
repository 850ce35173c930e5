/*
 * Binds MoreActivity's view fields and click handlers from a root view, then clears them on
 * unbind. The constructor looks up each required view, writes eight of them into the activity's
 * fields, and keeps the 34 clickable views in its own fields. Every click listener forwards the
 * clicked view to target.onClick, where the switch on getId picks the action. The listeners are
 * DebouncingOnClickListener instances, which ignore a rapid repeated click. Construct once on the
 * UI thread, call unbind once; a second unbind throws.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

/**
 * T may be MoreActivity or a subclass, so the same binder can serve subclasses that keep these
 * fields.
 */
public class MoreActivity_ViewBinding<T extends MoreActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can detach each listener and drop the reference;
   * nothing else reads them.
   */
  private View radioImportDwgView;

  private View radioInsertFunctionView;

  private View radioMeasureDwgView;

  private View radioOthersView;

  private View transHelpView;

  private View cloudImportView;

  private View otherApplicationView;

  private View scanView;

  private View insertTextView;

  private View insertLineView;

  private View insertMlineView;

  private View insertRectView;

  private View insertCircleView;

  private View insetHandLineView;

  private View insertCloudLineView;

  private View insertBlockView;

  private View insertImgView;

  private View insetAudioView;

  /**
   * Fields for the measure items, matching the measure cases in onClick.
   */
  private View measureRulerView;

  private View measureLengthView;

  private View measureAreaView;

  private View measureQuickAreaView;

  private View measureRectView;

  private View measureArcView;

  private View measureAngleView;

  private View measurePositionView;

  private View measureScaleView;

  /**
   * Fields for the remaining items, bound near the end of the constructor.
   */
  private View dwgEditView;

  private View layerOperationView;

  private View tzTransformationView;

  private View cloudDiskView;

  private View otherModelView;

  private View otherExportView;

  private View otherCycView;

  /**
   * Must run on the main thread because it touches views. Precondition: source contains every id
   * below, or the lookup throws an IllegalStateException whose message uses the quoted
   * description.
   */
  @UiThread
  public MoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local reused for each click lookup, since each view is also saved in its own field.
    View view;
    // findRequiredViewAsType also casts to the given class, so a view of the wrong type fails here
    // rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Writes straight into the activity's fields, which is why those fields may not be private.
    target.radioSwitch = Utils.findRequiredViewAsType(source, R.id.radio_switch, "field 'radioSwitch'", RadioGroup.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.my_scrollview, "field 'myScrollView'", NestedScrollView.class);
    target.scrollBox = Utils.findRequiredViewAsType(source, R.id.scorll_box, "field 'scrollBox'", LinearLayout.class);
    target.dwgImport = Utils.findRequiredViewAsType(source, R.id.dwg_import, "field 'dwgImport'", LinearLayout.class);
    target.insertGraphical = Utils.findRequiredViewAsType(source, R.id.insert_graphical, "field 'insertGraphical'", LinearLayout.class);
    target.dwgSurvey = Utils.findRequiredViewAsType(source, R.id.dwg_survey, "field 'dwgSurvey'", LinearLayout.class);
    target.others = Utils.findRequiredViewAsType(source, R.id.others, "field 'others'", LinearLayout.class);
    // Click bindings need no cast, only View.setOnClickListener; "method 'onClick'" names the
    // handler in any error.
    view = Utils.findRequiredView(source, R.id.radio_import_dwg, "method 'onClick'");
    radioImportDwgView = view;
    // p0 is the clicked view, which onClick uses to tell the 34 sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_insert_function, "method 'onClick'");
    radioInsertFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_measure_dwg, "method 'onClick'");
    radioMeasureDwgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_others, "method 'onClick'");
    radioOthersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These import items are bound in a different order than in onClick, with the same effect.
    view = Utils.findRequiredView(source, R.id.trans_help, "method 'onClick'");
    transHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_import, "method 'onClick'");
    cloudImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_application, "method 'onClick'");
    otherApplicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'onClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, each binding is an item whose case in onClick starts BrowerActivity.
    view = Utils.findRequiredView(source, R.id.insert_text, "method 'onClick'");
    insertTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.insert_line, "method 'onClick'");
    insertLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.insert_mline, "method 'onClick'");
    insertMlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.insert_rect, "method 'onClick'");
    insertRectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.insert_circle, "method 'onClick'");
    insertCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inset_hand_line, "method 'onClick'");
    insetHandLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.insert_cloudLine, "method 'onClick'");
    insertCloudLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.insert_block, "method 'onClick'");
    insertBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.insert_img, "method 'onClick'");
    insertImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inset_audio, "method 'onClick'");
    insetAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // If a measure id is removed from the layout, construction fails at this lookup, not on the
    // first click.
    view = Utils.findRequiredView(source, R.id.measure_ruler, "method 'onClick'");
    measureRulerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.measure_length, "method 'onClick'");
    measureLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.measure_area, "method 'onClick'");
    measureAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.measure_quick_area, "method 'onClick'");
    measureQuickAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.measure_rect, "method 'onClick'");
    measureRectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.measure_arc, "method 'onClick'");
    measureArcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.measure_angle, "method 'onClick'");
    measureAngleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.measure_position, "method 'onClick'");
    measurePositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.measure_scale, "method 'onClick'");
    measureScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining item bindings follow the same find, store and listen pattern.
    view = Utils.findRequiredView(source, R.id.dwg_edit, "method 'onClick'");
    dwgEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_operation, "method 'onClick'");
    layerOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tz_transformation, "method 'onClick'");
    tzTransformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_disk, "method 'onClick'");
    cloudDiskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_model, "method 'onClick'");
    otherModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_export, "method 'onClick'");
    otherExportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last binding; once the constructor returns, all 34 views forward clicks to the target.
    view = Utils.findRequiredView(source, R.id.other_cyc, "method 'onClick'");
    otherCycView = view;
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
    // Keeps a local copy so the target's fields can be cleared while the field still holds it.
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the null field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, code in the activity that reads these fields sees null, including the posted
    // Runnables and the scroll listener in initView.
    target.toolbar = null;
    target.radioSwitch = null;
    target.myScrollView = null;
    target.scrollBox = null;
    target.dwgImport = null;
    target.insertGraphical = null;
    target.dwgSurvey = null;
    target.others = null;

    // Each listener is an anonymous class that captures target; removing it breaks the link from
    // the view back to the activity before the view reference is dropped.
    radioImportDwgView.setOnClickListener(null);
    radioImportDwgView = null;
    radioInsertFunctionView.setOnClickListener(null);
    radioInsertFunctionView = null;
    radioMeasureDwgView.setOnClickListener(null);
    radioMeasureDwgView = null;
    radioOthersView.setOnClickListener(null);
    radioOthersView = null;
    transHelpView.setOnClickListener(null);
    transHelpView = null;
    cloudImportView.setOnClickListener(null);
    cloudImportView = null;
    otherApplicationView.setOnClickListener(null);
    otherApplicationView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    insertTextView.setOnClickListener(null);
    insertTextView = null;
    insertLineView.setOnClickListener(null);
    insertLineView = null;
    insertMlineView.setOnClickListener(null);
    insertMlineView = null;
    insertRectView.setOnClickListener(null);
    insertRectView = null;
    insertCircleView.setOnClickListener(null);
    insertCircleView = null;
    insetHandLineView.setOnClickListener(null);
    insetHandLineView = null;
    insertCloudLineView.setOnClickListener(null);
    insertCloudLineView = null;
    insertBlockView.setOnClickListener(null);
    insertBlockView = null;
    insertImgView.setOnClickListener(null);
    insertImgView = null;
    insetAudioView.setOnClickListener(null);
    insetAudioView = null;
    measureRulerView.setOnClickListener(null);
    measureRulerView = null;
    measureLengthView.setOnClickListener(null);
    measureLengthView = null;
    measureAreaView.setOnClickListener(null);
    measureAreaView = null;
    measureQuickAreaView.setOnClickListener(null);
    measureQuickAreaView = null;
    measureRectView.setOnClickListener(null);
    measureRectView = null;
    measureArcView.setOnClickListener(null);
    measureArcView = null;
    measureAngleView.setOnClickListener(null);
    measureAngleView = null;
    measurePositionView.setOnClickListener(null);
    measurePositionView = null;
    measureScaleView.setOnClickListener(null);
    measureScaleView = null;
    dwgEditView.setOnClickListener(null);
    dwgEditView = null;
    layerOperationView.setOnClickListener(null);
    layerOperationView = null;
    tzTransformationView.setOnClickListener(null);
    tzTransformationView = null;
    cloudDiskView.setOnClickListener(null);
    cloudDiskView = null;
    otherModelView.setOnClickListener(null);
    otherModelView = null;
    otherExportView.setOnClickListener(null);
    otherExportView = null;
    // Last listener removed; no view bound here can call onClick after this point.
    otherCycView.setOnClickListener(null);
    otherCycView = null;

    // Cleared last, so the guard above trips on any later unbind call.
    this.target = null;
  }
}
