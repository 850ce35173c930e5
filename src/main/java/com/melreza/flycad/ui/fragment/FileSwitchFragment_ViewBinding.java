/*
 * Binds six views of FileSwitchFragment into its fields and sends clicks on ed_clear and
 * search_close to one shared onClick(View), which must tell them apart by id. The recycler view,
 * empty layout, search box and menuMore are only assigned, with no listener. unbind nulls all six
 * fields, detaches the two listeners and clears target, and works only once.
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

public class FileSwitchFragment_ViewBinding<T extends FileSwitchFragment> implements Unbinder {
  protected T target;

  private View edClearView;

  private View searchCloseView;

  @UiThread
  public FileSwitchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, throwing if the id is missing or the
    // view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    // Views that also get a listener are found and cast separately, so the uncast view can be kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ed_clear, "field 'edClear' and method 'onClick'");
    target.edClear = Utils.castView(view, R.id.ed_clear, "field 'edClear'", ImageView.class);
    edClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // menuMore gets no click listener here, so any click handling for it must be set up elsewhere.
    target.menuMore = Utils.findRequiredViewAsType(source, R.id.menu_more, "field 'menuMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search_close, "field 'searchClose' and method 'onClick'");
    target.searchClose = Utils.castView(view, R.id.search_close, "field 'searchClose'", TextView.class);
    searchCloseView = view;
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
    // Null target means bindings were already cleared; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyLayout = null;
    target.edSearch = null;
    target.edClear = null;
    target.menuMore = null;
    target.searchClose = null;

    // Only the two clickable views carry listeners, so only they need detaching.
    edClearView.setOnClickListener(null);
    edClearView = null;
    searchCloseView.setOnClickListener(null);
    searchCloseView = null;

    this.target = null;
  }
}
