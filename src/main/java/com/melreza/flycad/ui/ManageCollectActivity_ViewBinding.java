/*
 * Connects a ManageCollectActivity to its layout. The constructor finds each required view in the
 * source hierarchy and fills six activity fields. It sends clicks on the operation text, the back
 * image and the gallery add view to the activity's one onClick. It also keeps those three views so
 * unbind can remove their listeners, and unbind works only once.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class ManageCollectActivity_ViewBinding<T extends ManageCollectActivity> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how unbind spots a second call and throws.
   */
  protected T target;

  private View tvOperationView;

  private View imgBackView;

  private View galleryAddView;

  @UiThread
  public ManageCollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fetched once as a plain View so the same reference fills the typed field and also gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onClick'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    tvOperationView = view;
    // DebouncingOnClickListener forwards to doClick, so every bound view ends in target.onClick,
    // which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.folderNum = Utils.findRequiredViewAsType(source, R.id.folder_num, "field 'folderNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.galleryGuide = Utils.findRequiredViewAsType(source, R.id.gallery_guide, "field 'galleryGuide'", RelativeLayout.class);
    // The back and add views get only a listener and no activity field, so this class holds the
    // only reference needed to clear them later.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_add, "method 'onClick'");
    galleryAddView = view;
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

    target.tvTitle = null;
    target.tvOperation = null;
    target.folderNum = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.galleryGuide = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous classes that capture target.
    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    galleryAddView.setOnClickListener(null);
    galleryAddView = null;

    this.target = null;
  }
}
