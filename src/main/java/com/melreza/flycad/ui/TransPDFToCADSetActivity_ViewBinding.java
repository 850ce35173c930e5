/*
 * ButterKnife binder for TransPDFToCADSetActivity. It assigns the toolbar and makes a click on
 * pdf_select call the activity's onClick through a debouncing listener. The pdf_select view is
 * kept only so unbind can detach that listener. unbind clears everything and throws
 * IllegalStateException on a second call.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class TransPDFToCADSetActivity_ViewBinding<T extends TransPDFToCADSetActivity> implements Unbinder {
  protected T target;

  private View pdfSelectView;

  @UiThread
  public TransPDFToCADSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.pdf_select, "method 'onClick'");
    pdfSelectView = view;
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

    // Removing the listener releases its hold on the activity.
    pdfSelectView.setOnClickListener(null);
    pdfSelectView = null;

    this.target = null;
  }
}
