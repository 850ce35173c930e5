/*
 * Binds the views of a FileCloudListFragment layout into the fragment's fields and routes clicks
 * from eight of them to its onClick method. The constructor looks each view up by id in source and
 * casts it to the field's declared type. For each clickable view it also stores the view in a
 * private field and attaches a debouncing listener that forwards the clicked view to
 * target.onClick. unbind uses those stored views to detach the listeners, then clears every bound
 * field and the target reference, so a binding can be released only once.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

/**
 * The type parameter lets one binding serve FileCloudListFragment or a subclass, with target typed
 * as that subclass.
 */
public class FileCloudListFragment_ViewBinding<T extends FileCloudListFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as a second call.
   */
  protected T target;

  /**
   * Each *ClickView field keeps the exact view that a listener was attached to, so unbind can
   * remove that listener later.
   */
  private View nextClickView;

  private View cloudExpansionClickView;

  private View edClearClickView;

  private View searchCloseClickView;

  private View createDirClickView;

  private View btnLoginClickView;

  private View uploadGuideClickView;

  private View retryClickView;

  /**
   * Must run on the UI thread. Every id below is required in source, so a missing one makes the
   * lookup fail with an exception quoting the description string passed with it.
   */
  @UiThread
  public FileCloudListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first, so the same instance can be cast
    // into the field and also receive the listener.
    View view;
    target.headRecycleView = Utils.findRequiredViewAsType(source, R.id.head_recycle_view, "field 'headRecycleView'", RecyclerView.class);
    target.up_cloud = Utils.findRequiredView(source, R.id.up_cloud, "field 'up_cloud'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextClickView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled.
    // Every listener in this constructor calls the same target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.disConnection = Utils.findRequiredViewAsType(source, R.id.disconnection, "field 'disConnection'", RelativeLayout.class);
    target.head_catalog = Utils.findRequiredViewAsType(source, R.id.head_catalog, "field 'head_catalog'", RelativeLayout.class);
    target.cloudBox = Utils.findRequiredViewAsType(source, R.id.cloud_box, "field 'cloudBox'", LinearLayout.class);
    target.cloudDisk = Utils.findRequiredViewAsType(source, R.id.cloud_disk, "field 'cloudDisk'", LinearLayout.class);
    target.cloudGuide = Utils.findRequiredViewAsType(source, R.id.cloud_guide, "field 'cloudGuide'", LinearLayout.class);
    target.emptyCloud = Utils.findRequiredViewAsType(source, R.id.empty_cloud, "field 'emptyCloud'", LinearLayout.class);
    target.emptyDraw = Utils.findRequiredViewAsType(source, R.id.empty_draw, "field 'emptyDraw'", ImageView.class);
    target.cloudCapacity = Utils.findRequiredViewAsType(source, R.id.cloud_capacity, "field 'cloudCapacity'", ProgressBar.class);
    target.cloudSize = Utils.findRequiredViewAsType(source, R.id.cloud_size, "field 'cloudSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cloud_expansion, "field 'cloudExpansion' and method 'onClick'");
    target.cloudExpansion = Utils.castView(view, R.id.cloud_expansion, "field 'cloudExpansion'", TextView.class);
    cloudExpansionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cloudVolume = Utils.findRequiredViewAsType(source, R.id.cloud_volume, "field 'cloudVolume'", LinearLayout.class);
    target.cloudSearch = Utils.findRequiredViewAsType(source, R.id.cloud_search, "field 'cloudSearch'", LinearLayout.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_clear, "field 'edClear' and method 'onClick'");
    target.edClear = Utils.castView(view, R.id.ed_clear, "field 'edClear'", ImageView.class);
    edClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.menuMore = Utils.findRequiredViewAsType(source, R.id.menu_more, "field 'menuMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search_close, "field 'searchClose' and method 'onClick'");
    target.searchClose = Utils.castView(view, R.id.search_close, "field 'searchClose'", TextView.class);
    searchCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.transView = Utils.findRequiredViewAsType(source, R.id.trans_view, "field 'transView'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.drawTitle = Utils.findRequiredViewAsType(source, R.id.draw_title, "field 'drawTitle'", TextView.class);
    target.drawDesc = Utils.findRequiredViewAsType(source, R.id.draw_desc, "field 'drawDesc'", TextView.class);
    // cloud_search is already bound to target.cloudSearch above. Here the same view also gets a
    // click listener and is stored as createDirClickView.
    view = Utils.findRequiredView(source, R.id.cloud_search, "method 'onClick'");
    createDirClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three clickable views have no field on the target, only a stored reference and a
    // listener, so unbind clears nothing on the target for them.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_guide, "method 'onClick'");
    uploadGuideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry, "method 'onClick'");
    retryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws before it reaches the already-cleared
    // click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, fragment code that reads any of these fields sees null until a new binding sets
    // them again.
    target.headRecycleView = null;
    target.up_cloud = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
    target.next = null;
    target.disConnection = null;
    target.head_catalog = null;
    target.cloudBox = null;
    target.cloudDisk = null;
    target.cloudGuide = null;
    target.emptyCloud = null;
    target.emptyDraw = null;
    target.cloudCapacity = null;
    target.cloudSize = null;
    target.cloudExpansion = null;
    target.cloudVolume = null;
    target.cloudSearch = null;
    target.edSearch = null;
    target.edClear = null;
    target.menuMore = null;
    target.searchClose = null;
    target.transView = null;
    target.progressBar = null;
    target.drawTitle = null;
    target.drawDesc = null;

    // Listeners are removed before the stored views are dropped. Each listener holds the target,
    // so a view outliving this binding would otherwise keep the fragment reachable.
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    cloudExpansionClickView.setOnClickListener(null);
    cloudExpansionClickView = null;
    edClearClickView.setOnClickListener(null);
    edClearClickView = null;
    searchCloseClickView.setOnClickListener(null);
    searchCloseClickView = null;
    createDirClickView.setOnClickListener(null);
    createDirClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    uploadGuideClickView.setOnClickListener(null);
    uploadGuideClickView = null;
    retryClickView.setOnClickListener(null);
    retryClickView = null;

    // Cleared last, so if any step above throws, target stays set.
    this.target = null;
  }
}
