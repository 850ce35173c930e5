/*
 * Binds the views of a gallery layout into a GalleryFragment's fields and wires five clickable
 * views to its onClick, then undoes both in unbind. The constructor runs on the UI thread with the
 * inflated root view. Each lookup by id throws, with a message naming the field, if the view is
 * absent or has another type. Click views are held in private fields so unbind can detach their
 * listeners before it drops the target.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;
import com.melreza.flycad.widget.PagerSlidingTabStrip;

public class GalleryFragment_ViewBinding<T extends GalleryFragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the search, login, add and retry fields
   * below serve the same purpose.
   */
  private View galleryAddView;

  private View searchView;

  private View btnLoginView;

  private View addButtonView;

  private View retryView;

  @UiThread
  public GalleryFragment_ViewBinding(final T target, View view) {
    this.target = target;

    // The description string passed with each lookup is used only in the error message, so it does
    // not change how the view is found.
    target.mTabStrip = Utils.findRequiredViewAsType(view, R.id.tab_slide, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.galleryLayout = Utils.findRequiredViewAsType(view, R.id.gallery_layout, "field 'galleryLayout'", LinearLayout.class);
    target.galleryLogin = Utils.findRequiredViewAsType(view, R.id.gallery_login, "field 'galleryLogin'", LinearLayout.class);
    target.gallery = Utils.findRequiredViewAsType(view, R.id.gallery, "field 'gallery'", RelativeLayout.class);
    target.galleryGuide = Utils.findRequiredViewAsType(view, R.id.gallery_guide, "field 'galleryGuide'", RelativeLayout.class);
    target.disConnection = Utils.findRequiredViewAsType(view, R.id.disconnection, "field 'disConnection'", RelativeLayout.class);
    target.radioTop = Utils.findRequiredViewAsType(view, R.id.radio_top, "field 'radioTop'", RadioGroup.class);
    target.radioGallery = Utils.findRequiredViewAsType(view, R.id.radio_gallery, "field 'radioGallery'", RadioButton.class);
    target.radioFavourite = Utils.findRequiredViewAsType(view, R.id.radio_favourite, "field 'radioFavourite'", RadioButton.class);
    target.galleryImg = Utils.findRequiredViewAsType(view, R.id.gallery_empty, "field 'galleryImg'", ImageView.class);
    target.galleryTip = Utils.findRequiredViewAsType(view, R.id.gallery_tip, "field 'galleryTip'", TextView.class);
    // gallery_add is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and the same instance gets the listener.
    View clickView = Utils.findRequiredView(view, R.id.gallery_add, "field 'galleryAdd' and method 'onClick'");
    target.galleryAdd = Utils.castView(clickView, R.id.gallery_add, "field 'galleryAdd'", TextView.class);
    galleryAddView = clickView;
    // Every listener forwards to the single target.onClick, which has to tell the buttons apart by
    // view id; the debouncing base class ignores rapid repeated clicks.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.galleryTotal = Utils.findRequiredViewAsType(view, R.id.gallery_totall, "field 'galleryTotal'", LinearLayout.class);
    target.galleryNum = Utils.findRequiredViewAsType(view, R.id.gallery_num, "field 'galleryNum'", TextView.class);
    target.dwgNum = Utils.findRequiredViewAsType(view, R.id.dwg_num, "field 'dwgNum'", TextView.class);
    target.titleOne = Utils.findRequiredViewAsType(view, R.id.title_one, "field 'titleOne'", TextView.class);
    target.titleTwo = Utils.findRequiredViewAsType(view, R.id.title_two, "field 'titleTwo'", TextView.class);
    // search, btn_login, add and retry are bound only for clicks, so the fragment has no field for
    // them.
    clickView = Utils.findRequiredView(view, R.id.search, "method 'onClick'");
    searchView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.btn_login, "method 'onClick'");
    btnLoginView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.add, "method 'onClick'");
    addButtonView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.retry, "method 'onClick'");
    retryView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call through, since this is where the fields and listeners
   * are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than with a NullPointerException on the listener views
    // below, which were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabStrip = null;
    target.mViewPager = null;
    target.galleryLayout = null;
    target.galleryLogin = null;
    target.gallery = null;
    target.galleryGuide = null;
    target.disConnection = null;
    target.radioTop = null;
    target.radioGallery = null;
    target.radioFavourite = null;
    target.galleryImg = null;
    target.galleryTip = null;
    target.galleryAdd = null;
    target.galleryTotal = null;
    target.galleryNum = null;
    target.dwgNum = null;
    target.titleOne = null;
    target.titleTwo = null;

    // Removing the listeners stops the views from holding the anonymous classes that capture
    // target, so the fragment is not kept alive through its views.
    galleryAddView.setOnClickListener(null);
    galleryAddView = null;

    searchView.setOnClickListener(null);
    searchView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    retryView.setOnClickListener(null);
    retryView = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
