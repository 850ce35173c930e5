/*
 * Connects GalleryDetailsActivity's fourteen view fields to layout views by id, and sends clicks
 * on five views (img_like, img_collect, img_back, dwg_share and next) to the activity's single
 * onClick. That method tells the clicks apart by view id. The constructor does all the lookups and
 * sets the listeners; unbind must be called once afterwards to undo them.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;
import com.eltalia.android.TeighaDwgView;

public class GalleryDetailsActivity_ViewBinding<T extends GalleryDetailsActivity> implements Unbinder {
  /**
   * Remains set until unbind, which uses a null value to detect a repeated call.
   */
  protected T target;

  /**
   * Only views that get a click listener are kept here, so unbind can later remove those
   * listeners.
   */
  private View dwgShareView;

  private View imgLikeView;

  private View imgBackView;

  private View nextView;

  private View imgCollectView;

  @UiThread
  public GalleryDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout has no view with the id, and the AsType form also
    // checks the class, so a layout change that breaks a binding fails early.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    // R.id.dwg_view must be a TeighaDwgView.
    target.mView = Utils.findRequiredViewAsType(source, R.id.dwg_view, "field 'mView'", TeighaDwgView.class);
    target.dwgBox = Utils.findRequiredViewAsType(source, R.id.dwg_box, "field 'dwgBox'", RelativeLayout.class);
    target.dwgLoad = Utils.findRequiredViewAsType(source, R.id.dwg_load, "field 'dwgLoad'", LinearLayout.class);
    target.dwgLayout = Utils.findRequiredViewAsType(source, R.id.dwg_layout, "field 'dwgLayout'", LinearLayout.class);
    target.dwgName = Utils.findRequiredViewAsType(source, R.id.dwg_name, "field 'dwgName'", TextView.class);
    target.dwgInfo = Utils.findRequiredViewAsType(source, R.id.dwg_info, "field 'dwgInfo'", TextView.class);
    target.dwgCatagory = Utils.findRequiredViewAsType(source, R.id.dwg_catagory, "field 'dwgCatagory'", TextView.class);
    target.likeNum = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
    target.collectNum = Utils.findRequiredViewAsType(source, R.id.collect_num, "field 'collectNum'", TextView.class);
    // img_like is used both as the imgLike field and as a click source, so it is found once, cast,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.img_like, "field 'imgLike' and method 'onClick'");
    target.imgLike = Utils.castView(view, R.id.img_like, "field 'imgLike'", ImageView.class);
    imgLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onClick'");
    target.imgCollect = Utils.castView(view, R.id.img_collect, "field 'imgCollect'", ImageView.class);
    imgCollectView = view;
    // Every listener debounces, dropping a click that follows another too closely, before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_back, dwg_share and next only get click listeners; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dwg_share, "method 'onClick'");
    dwgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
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
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null lets the views be released with the activity.
    target.tvTitle = null;
    target.tvOperation = null;
    target.rootView = null;
    target.mView = null;
    target.dwgBox = null;
    target.dwgLoad = null;
    target.dwgLayout = null;
    target.dwgName = null;
    target.dwgInfo = null;
    target.dwgCatagory = null;
    target.likeNum = null;
    target.collectNum = null;
    target.imgLike = null;
    target.imgCollect = null;

    // Each of the five listeners is removed before its view reference is dropped, so a view cannot
    // call back into a finished activity.
    imgLikeView.setOnClickListener(null);
    imgLikeView = null;
    imgCollectView.setOnClickListener(null);
    imgCollectView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    dwgShareView.setOnClickListener(null);
    dwgShareView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    // Cleared last, so a later unbind call hits the check at the top.
    this.target = null;
  }
}
