/*
 * Looks up the VIP center screen's views in a source view and stores them in the target activity's
 * fields. Clicks from ten of those views all go to the activity's single onClick(View). The
 * constructor must run on the UI thread once the layout exists. Every lookup is required, so a
 * missing id or a wrong type throws, and the quoted field text appears in the message. The binding
 * keeps its own reference to each clickable view so unbind() can detach the listeners later.
 * unbind() may be called only once, and it ends the link to the activity.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;
import com.melreza.flycad.widget.CircleImageView;

public class VIPCenterActivity_ViewBinding<T extends VIPCenterActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that null is how a second
   * unbind() is detected.
   */
  protected T target;

  /**
   * Clickable views are held here as plain View, apart from the typed target fields, so unbind()
   * can still remove their listeners after it has nulled those fields. linkCustomerView and
   * vipAgreementView have no target field at all.
   */
  private View openVipView;

  private View vipYearView;

  private View vipMonthView;

  private View vipDayView;

  private View vipForeverView;

  private View vipCloudConsultView;

  private View btnConsultView;

  private View payVipView;

  private View linkCustomerView;

  private View vipAgreementView;

  /**
   * Fills the fields in list order. The layout must hold every id used here: a layout without
   * R.id.vip_day, for example, throws at that lookup with a message naming field 'vipDay', and
   * every field after it stays unset.
   */
  @UiThread
  public VIPCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener. The view is found once as a
    // plain View, cast for the field, saved for unbind(), and then given its listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vipLayout = Utils.findRequiredViewAsType(source, R.id.vip_layout, "field 'vipLayout'", LinearLayout.class);
    target.iconHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'iconHead'", CircleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.vipTime = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'vipTime'", TextView.class);
    target.vipDesc = Utils.findRequiredViewAsType(source, R.id.vip_desc, "field 'vipDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_vip, "field 'openVip' and method 'onClick'");
    target.openVip = Utils.castView(view, R.id.open_vip, "field 'openVip'", TextView.class);
    openVipView = view;
    // The debouncing listener ignores any further tap that arrives before the reset posted on the
    // first tap has run, so a quick double tap reaches onClick once. Every clickable view here
    // passes itself to the same target.onClick(View), so the activity must tell the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These plain lookups only give the activity access to the views. The radio group and its
    // buttons get no click or check listener in this binding.
    target.txtSwitch = Utils.findRequiredViewAsType(source, R.id.txt_switch, "field 'txtSwitch'", TextView.class);
    target.vipPayLayout = Utils.findRequiredViewAsType(source, R.id.vip_pay_layout, "field 'vipPayLayout'", LinearLayout.class);
    target.radioSwitch = Utils.findRequiredViewAsType(source, R.id.radio_switch, "field 'radioSwitch'", RadioGroup.class);
    target.radioVip = Utils.findRequiredViewAsType(source, R.id.radio_vip, "field 'radioVip'", RadioButton.class);
    target.radioYjvip = Utils.findRequiredViewAsType(source, R.id.radio_yjvip, "field 'radioYjvip'", RadioButton.class);
    target.radioCloud = Utils.findRequiredViewAsType(source, R.id.radio_cloud, "field 'radioCloud'", RadioButton.class);
    // The year, month and day rows are RelativeLayouts that share onClick with the other buttons.
    // Their titles, prices, averages, selection markers and tips are bound below as separate
    // fields.
    view = Utils.findRequiredView(source, R.id.vip_year, "field 'vipYear' and method 'onClick'");
    target.vipYear = Utils.castView(view, R.id.vip_year, "field 'vipYear'", RelativeLayout.class);
    vipYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_month, "field 'vipMonth' and method 'onClick'");
    target.vipMonth = Utils.castView(view, R.id.vip_month, "field 'vipMonth'", RelativeLayout.class);
    vipMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_day, "field 'vipDay' and method 'onClick'");
    target.vipDay = Utils.castView(view, R.id.vip_day, "field 'vipDay'", RelativeLayout.class);
    vipDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Three parallel year/month/day sets. When adding one, also add it to unbind(), which clears
    // each field by name; a field left out keeps its view after unbinding.
    target.yearTitle = Utils.findRequiredViewAsType(source, R.id.year_title, "field 'yearTitle'", TextView.class);
    target.monthTitle = Utils.findRequiredViewAsType(source, R.id.month_title, "field 'monthTitle'", TextView.class);
    target.dayTitle = Utils.findRequiredViewAsType(source, R.id.day_title, "field 'dayTitle'", TextView.class);
    target.yearPrice = Utils.findRequiredViewAsType(source, R.id.year_price, "field 'yearPrice'", TextView.class);
    target.monthPrice = Utils.findRequiredViewAsType(source, R.id.month_price, "field 'monthPrice'", TextView.class);
    target.dayPrice = Utils.findRequiredViewAsType(source, R.id.day_price, "field 'dayPrice'", TextView.class);
    target.yearAverage = Utils.findRequiredViewAsType(source, R.id.year_average, "field 'yearAverage'", TextView.class);
    target.monthAverage = Utils.findRequiredViewAsType(source, R.id.month_average, "field 'monthAverage'", TextView.class);
    target.dayAverage = Utils.findRequiredViewAsType(source, R.id.day_average, "field 'dayAverage'", TextView.class);
    target.yearSelect = Utils.findRequiredViewAsType(source, R.id.year_select, "field 'yearSelect'", LinearLayout.class);
    target.monthSelect = Utils.findRequiredViewAsType(source, R.id.month_select, "field 'monthSelect'", LinearLayout.class);
    target.daySelect = Utils.findRequiredViewAsType(source, R.id.day_select, "field 'daySelect'", LinearLayout.class);
    target.yearTip = Utils.findRequiredViewAsType(source, R.id.year_tip, "field 'yearTip'", TextView.class);
    target.monthTip = Utils.findRequiredViewAsType(source, R.id.month_tip, "field 'monthTip'", TextView.class);
    target.dayTip = Utils.findRequiredViewAsType(source, R.id.day_tip, "field 'dayTip'", TextView.class);
    target.vipForeverLayout = Utils.findRequiredViewAsType(source, R.id.vip_forever_layout, "field 'vipForeverLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vip_forever, "field 'vipForever' and method 'onClick'");
    target.vipForever = Utils.castView(view, R.id.vip_forever, "field 'vipForever'", RelativeLayout.class);
    vipForeverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_cloud_consult, "field 'vipCloudConsult' and method 'onClick'");
    target.vipCloudConsult = Utils.castView(view, R.id.vip_cloud_consult, "field 'vipCloudConsult'", RelativeLayout.class);
    vipCloudConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yjvipPrice = Utils.findRequiredViewAsType(source, R.id.yjvip_price, "field 'yjvipPrice'", TextView.class);
    target.yjvipTip = Utils.findRequiredViewAsType(source, R.id.yjvip_tip, "field 'yjvipTip'", TextView.class);
    target.publicCloud = Utils.findRequiredViewAsType(source, R.id.public_cloud, "field 'publicCloud'", TextView.class);
    target.vipPrivateLayout = Utils.findRequiredViewAsType(source, R.id.vip_private_layout, "field 'vipPrivateLayout'", LinearLayout.class);
    // btnPay is bound without a listener, unlike btnConsult and payVip beside it.
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_consult, "field 'btnConsult' and method 'onClick'");
    target.btnConsult = Utils.castView(view, R.id.btn_consult, "field 'btnConsult'", TextView.class);
    btnConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_vip, "field 'payVip' and method 'onClick'");
    target.payVip = Utils.castView(view, R.id.pay_vip, "field 'payVip'", TextView.class);
    payVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // link_customer and vip_agreement are looked up only to attach the listener. The activity has
    // no field for them, so the view reference lives only in this binding.
    view = Utils.findRequiredView(source, R.id.link_customer, "method 'onClick'");
    linkCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_agreement, "method 'onClick'");
    vipAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs in three steps: null every field the constructor set on the activity, remove each
   * listener and drop its saved view, then clear target. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.vipLayout = null;
    target.iconHead = null;
    target.nickName = null;
    target.vipTime = null;
    target.vipDesc = null;
    target.openVip = null;
    target.txtSwitch = null;
    target.vipPayLayout = null;
    target.radioSwitch = null;
    target.radioVip = null;
    target.radioYjvip = null;
    target.radioCloud = null;
    target.vipYear = null;
    target.vipMonth = null;
    target.vipDay = null;
    target.yearTitle = null;
    target.monthTitle = null;
    target.dayTitle = null;
    target.yearPrice = null;
    target.monthPrice = null;
    target.dayPrice = null;
    target.yearAverage = null;
    target.monthAverage = null;
    target.dayAverage = null;
    target.yearSelect = null;
    target.monthSelect = null;
    target.daySelect = null;
    target.yearTip = null;
    target.monthTip = null;
    target.dayTip = null;
    target.vipForeverLayout = null;
    target.vipForever = null;
    target.vipCloudConsult = null;
    target.yjvipPrice = null;
    target.yjvipTip = null;
    target.publicCloud = null;
    target.vipPrivateLayout = null;
    target.btnPay = null;
    target.btnConsult = null;
    target.payPrice = null;
    target.payVip = null;

    // The listener must be removed as well as the reference dropped. Otherwise the view keeps the
    // anonymous listener, which holds target, and the activity stays reachable from its views.
    openVipView.setOnClickListener(null);
    openVipView = null;
    vipYearView.setOnClickListener(null);
    vipYearView = null;
    vipMonthView.setOnClickListener(null);
    vipMonthView = null;
    vipDayView.setOnClickListener(null);
    vipDayView = null;
    vipForeverView.setOnClickListener(null);
    vipForeverView = null;
    vipCloudConsultView.setOnClickListener(null);
    vipCloudConsultView = null;
    btnConsultView.setOnClickListener(null);
    btnConsultView = null;
    payVipView.setOnClickListener(null);
    payVipView = null;
    linkCustomerView.setOnClickListener(null);
    linkCustomerView = null;
    vipAgreementView.setOnClickListener(null);
    vipAgreementView = null;

    // Cleared last; this null is what makes any later unbind() throw.
    this.target = null;
  }
}
