/*
 * Connects MyVipFragment to its layout. The constructor finds ten views by id and stores them in
 * the fragment's fields. It also attaches a debouncing click listener to nine ids, and each
 * listener passes the clicked view to the fragment's onClick. This object keeps all nine clickable
 * views in its own fields so that unbind can remove their listeners. unbind nulls the fragment's
 * view fields, detaches the listeners and makes any later call fail, so it runs once per binding.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;
import com.melreza.flycad.widget.CircleImageView;

public class MyVipFragment_ViewBinding<T extends MyVipFragment> implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, and that is how a second call is detected.
     */
    protected T target;

    private View nickNameView;

    private View settingView;

    private View openVipView;

    private View btnSettingView;

    private View vipCenterView;

    private View btnHelpView;

    private View btnCustomerView;

    private View btnFeedbackView;

    private View viewMore;

    @UiThread
    public MyVipFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.iconHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'iconHead'", CircleImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.nick_name, "field 'nickName' and method 'onClick'");
        // castView checks the found view against TextView and throws when the layout uses an
        // incompatible type.
        target.nickName = Utils.castView(view, R.id.nick_name, "field 'nickName'", TextView.class);
        nickNameView = view;
        // The clicked view is passed through unchanged, so onClick's switch on getId can tell the
        // nine sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.vipTime = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'vipTime'", TextView.class);
        target.vipSubTime = Utils.findRequiredViewAsType(source, R.id.vip_time_sub, "field 'vipSubTime'", TextView.class);
        target.vipLayout = Utils.findRequiredViewAsType(source, R.id.vip_layout, "field 'vipLayout'", LinearLayout.class);
        target.openTitle = Utils.findRequiredViewAsType(source, R.id.open_title, "field 'openTitle'", TextView.class);
        target.openSubtitle = Utils.findRequiredViewAsType(source, R.id.open_subtitle, "field 'openSubtitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.open_vip, "field 'openVip' and method 'onClick'");
        target.openVip = Utils.castView(view, R.id.open_vip, "field 'openVip'", TextView.class);
        openVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.feedbackNum = Utils.findRequiredViewAsType(source, R.id.feedback_num, "field 'feedbackNum'", TextView.class);
        target.redTip = Utils.findRequiredViewAsType(source, R.id.red_tip, "field 'redTip'", TextView.class);
        // The views from here on are only click sources. The fragment has no field for them, so
        // these fields are unbind's only handle on them.
        view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onClick'");
        btnSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_center, "method 'onClick'");
        vipCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_help, "method 'onClick'");
        btnHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_customer, "method 'onClick'");
        btnCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onClick'");
        btnFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Checking target first makes a second unbind fail with IllegalStateException, not with a
        // NullPointerException on the already cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears the fragment's view fields, so fragment code that runs later sees null instead of
        // views from a discarded layout.
        target.iconHead = null;
        target.nickName = null;
        target.vipTime = null;
        target.vipSubTime = null;
        target.vipLayout = null;
        target.openTitle = null;
        target.openSubtitle = null;
        target.openVip = null;
        target.feedbackNum = null;
        target.redTip = null;

        // Each listener is detached before its reference is dropped, so the views stop passing
        // clicks to the fragment.
        nickNameView.setOnClickListener(null);
        nickNameView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        openVipView.setOnClickListener(null);
        openVipView = null;
        btnSettingView.setOnClickListener(null);
        btnSettingView = null;
        vipCenterView.setOnClickListener(null);
        vipCenterView = null;
        btnHelpView.setOnClickListener(null);
        btnHelpView = null;
        btnCustomerView.setOnClickListener(null);
        btnCustomerView = null;
        btnFeedbackView.setOnClickListener(null);
        btnFeedbackView = null;
        viewMore.setOnClickListener(null);
        viewMore = null;

        this.target = null;
    }
}
