/*
 * Looks up the cancel and download views and routes their debounced clicks to
 * PayDialog.cancel(View) and download(View). Construction throws if either id is absent. The views
 * are held only here, so unbind detaches both listeners and then clears target, and a second call
 * throws.
 */
package com.melreza.flycad.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

/**
 * Connects PayDialog's cancel and download buttons to its cancel and download methods. Neither
 * button is kept as a field on the dialog.
 */
public class PayDialog_ViewBinding<T extends PayDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View downloadView;

  @UiThread
  public PayDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string names the bound method for the error raised when R.id.cancel is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'download'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbind; after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    cancelView.setOnClickListener(null);
    cancelView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;

    this.target = null;
  }
}
