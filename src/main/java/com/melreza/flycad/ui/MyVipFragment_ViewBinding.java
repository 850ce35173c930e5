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

/**
 * Binds MyVipFragment's fields and click listeners to views in source. Each viewNNN field keeps a
 * clicked view so unbind can detach its listener.
 */
public class MyVipFragment_ViewBinding<T extends MyVipFragment> implements Unbinder {
    protected T target;

    private View view2131231455;

    private View view2131231753;

    private View view2131231478;

    private View view2131230879;

    private View view2131231996;

    private View view2131230863;

    private View view2131230855;

    private View view2131230859;

    private View viewMore;

    @UiThread
    public MyVipFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.iconHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'iconHead'", CircleImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.nick_name, "field 'nickName' and method 'onClick'");
        target.nickName = Utils.castView(view, R.id.nick_name, "field 'nickName'", TextView.class);
        view2131231455 = view;
        // The debouncing listener ignores clicks until the main thread re-enables it, so a fast
        // double tap runs onClick once.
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
        view2131231478 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.feedbackNum = Utils.findRequiredViewAsType(source, R.id.feedback_num, "field 'feedbackNum'", TextView.class);
        target.redTip = Utils.findRequiredViewAsType(source, R.id.red_tip, "field 'redTip'", TextView.class);
        // btn_setting has no field, so only the view is kept, to remove its listener later.
        view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onClick'");
        view2131230879 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
        view2131231753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_center, "method 'onClick'");
        view2131231996 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_help, "method 'onClick'");
        view2131230863 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_customer, "method 'onClick'");
        view2131230855 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onClick'");
        view2131230859 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

        view2131231455.setOnClickListener(null);
        view2131231455 = null;
        view2131231753.setOnClickListener(null);
        view2131231753 = null;
        view2131231478.setOnClickListener(null);
        view2131231478 = null;
        view2131230879.setOnClickListener(null);
        view2131230879 = null;
        view2131231996.setOnClickListener(null);
        view2131231996 = null;
        view2131230863.setOnClickListener(null);
        view2131230863 = null;
        view2131230855.setOnClickListener(null);
        view2131230855 = null;
        view2131230859.setOnClickListener(null);
        view2131230859 = null;
        viewMore.setOnClickListener(null);
        viewMore = null;

        // The target is cleared last. The null check above depends on this.
        this.target = null;
    }
}
