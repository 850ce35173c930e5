/*
 * On creation it fills seven view fields from the source view. It also gives three views debounced
 * click listeners that forward to target.onClick. The views that carry listeners are kept so
 * unbind can remove their listeners. unbind clears every field, then every listener, then the
 * target, so it can run only once.
 */
package com.melreza.flycad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

/**
 * Binds TransFileSwitchFragment's search bars, list and empty layout. ed_clear, search_close and
 * search share the fragment's onClick, which tells them apart by view id.
 */
public class TransFileSwitchFragment_ViewBinding<T extends TransFileSwitchFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove its listener.
   */
  private View edClearView;

  private View searchCloseView;

  private View searchView;

  @UiThread
  public TransFileSwitchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the field and the listener
    // attach to the same instance.
    View view;
    target.searchFile = Utils.findRequiredViewAsType(source, R.id.search_file, "field 'searchFile'", LinearLayout.class);
    // findRequiredView throws if the id is absent. The description names both the field and the
    // method so the error message points at both.
    view = Utils.findRequiredView(source, R.id.search_close, "field 'searchClose' and method 'onClick'");
    // castView throws if the found view is not a TextView.
    target.searchClose = Utils.castView(view, R.id.search_close, "field 'searchClose'", TextView.class);
    searchCloseView = view;
    // DebouncingOnClickListener drops a click that arrives right after one just handled, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass on the clicked view, so onClick has to branch on its id.
        target.onClick(p0);
      }
    });
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_clear, "field 'edClear' and method 'onClick'");
    target.edClear = Utils.castView(view, R.id.ed_clear, "field 'edClear'", ImageView.class);
    edClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    // search has no field; the view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    searchView = view;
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

    target.searchFile = null;
    target.searchClose = null;
    target.edSearch = null;
    target.edClear = null;
    target.searchBar = null;
    target.recyclerView = null;
    target.emptyLayout = null;

    // Removing the listeners stops the views from keeping the fragment reachable through these
    // anonymous classes after unbind.
    edClearView.setOnClickListener(null);
    edClearView = null;
    searchCloseView.setOnClickListener(null);
    searchCloseView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    // A second unbind sees null here and throws.
    this.target = null;
  }
}
