/*
 * Connects OneMoneyDialog to its layout. The three TextView entries are looked up, cast into the
 * dialog's fields and given click listeners that call the matching handler, while R.id.layout gets
 * only a listener. Each clicked view is also kept in a private field so unbind can detach its
 * listener. Construction fails fast if any id is missing from source, and unbind works once before
 * throwing.
 */
package com.melreza.flycad.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class OneMoneyDialog_ViewBinding<T extends OneMoneyDialog> implements Unbinder {
  protected T target;

  private View myCollectionView;

  private View myDownloadView;

  private View uploadDrawingView;

  private View layoutView;

  @UiThread
  public OneMoneyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message when the id is not found in source.
    view = Utils.findRequiredView(source, R.id.my_collection, "field 'myCollection' and method 'onMyCollectionClick'");
    target.myCollection = Utils.castView(view, R.id.my_collection, "field 'myCollection'", TextView.class);
    myCollectionView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCollectionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_download, "field 'myDownload' and method 'onMyDownloadClick'");
    target.myDownload = Utils.castView(view, R.id.my_download, "field 'myDownload'", TextView.class);
    myDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyDownloadClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_drawing, "field 'uploadDrawing' and method 'onUploadDrawingClick'");
    target.uploadDrawing = Utils.castView(view, R.id.upload_drawing, "field 'uploadDrawing'", TextView.class);
    uploadDrawingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadDrawingClick(p0);
      }
    });
    // The dialog has no field for this view, only a method, so it is found but never cast.
    view = Utils.findRequiredView(source, R.id.layout, "method 'layout'");
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run; repeating it is rejected with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myCollection = null;
    target.myDownload = null;
    target.uploadDrawing = null;

    // Removing each listener drops the anonymous classes' reference to the dialog, so the views no
    // longer keep it reachable.
    myCollectionView.setOnClickListener(null);
    myCollectionView = null;
    myDownloadView.setOnClickListener(null);
    myDownloadView = null;
    uploadDrawingView.setOnClickListener(null);
    uploadDrawingView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;

    // Clearing target is what makes a second unbind call throw.
    this.target = null;
  }
}
