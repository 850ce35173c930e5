/*
 * Connects a TransApplicationActivity layout to the activity. It looks up 21 views by id and
 * writes them into the activity's fields, and gives two views, file_choose and open_vip, debounced
 * click listeners that call the activity's onClick(View). The constructor runs on the UI thread
 * and needs every id to be present in source, or the lookup throws. unbind() undoes this in a
 * fixed order: target fields first, then listener removal, then dropping target, so a second call
 * throws.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

public class TransApplicationActivity_ViewBinding<T extends TransApplicationActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind() can clear the listener on file_choose; the target keeps its own Button
     * reference in fileChoose.
     */
    private View fileChooseView;

    /**
     * open_vip has no target field, so this is the only reference to it that the binding keeps.
     */
    private View openVipView;

    @UiThread
    public TransApplicationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.introduceLayout = Utils.findRequiredViewAsType(source, R.id.introduce_layout, "field 'introduceLayout'", LinearLayout.class);
        target.recentLayout = Utils.findRequiredViewAsType(source, R.id.recent_layout, "field 'recentLayout'", LinearLayout.class);
        target.introduceContent = Utils.findRequiredViewAsType(source, R.id.introduce_content, "field 'introduceContent'", TextView.class);
        target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
        target. bannerSubTitle = Utils.findRequiredViewAsType(source, R.id.banner_subtitle, "field 'bannerSubTitle'", TextView.class);
        target.transBanner = Utils.findRequiredViewAsType(source, R.id.trans_banner, "field 'transBanner'", ImageView.class);
        target.aiFrame = Utils.findRequiredViewAsType(source, R.id.ai_frame, "field 'aiFrame'", TextView.class);
        target.vipLayout = Utils.findRequiredViewAsType(source, R.id.vip_layout, "field 'vipLayout'", LinearLayout.class);
        // Bound as a plain View with no cast, so vipLine must be typed View on the activity.
        target.vipLine = Utils.findRequiredView(source, R.id.vip_line, "field 'vipLine'");
        View view;

        // The description names both the field and the method because this one view serves as the
        // Button field and as the click source.
        view = Utils.findRequiredView(source, R.id.file_choose, "field 'fileChoose' and method 'onClick'");
        target.fileChoose = Utils.castView(view, R.id.file_choose, "field 'fileChoose'", Button.class);
        fileChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
        target.transView = Utils.findRequiredViewAsType(source, R.id.trans_view, "field 'transView'", LinearLayout.class);
        // The transIcon field is taken from the generic id icon, not from an id matching its own
        // name.
        target.transIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'transIcon'", ImageView.class);
        target.drawTitle = Utils.findRequiredViewAsType(source, R.id.draw_title, "field 'drawTitle'", TextView.class);
        target.drawDesc = Utils.findRequiredViewAsType(source, R.id.draw_desc, "field 'drawDesc'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.progressTip = Utils.findRequiredViewAsType(source, R.id.progress_tip, "field 'progressTip'", TextView.class);
        target.transTitle = Utils.findRequiredViewAsType(source, R.id.trans_title, "field 'transTitle'", TextView.class);
        // Only a listener is attached here; the view is never cast or assigned to the activity.
        view = Utils.findRequiredView(source, R.id.open_vip, "method 'onClick'");
        openVipView = view;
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
        // Reading the field into a local first lets the null check catch a repeated unbind().
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.toolbarTitle = null;
        target.introduceLayout = null;
        target.recentLayout = null;
        target.introduceContent = null;
        target.bannerTitle = null;
        target.bannerSubTitle = null;
        target.transBanner = null;
        target.aiFrame = null;
        target.vipLayout = null;
        target.vipLine = null;
        target.fileChoose = null;
        target.recyclerView = null;
        target.emptyLayout = null;
        target.transView = null;
        target.transIcon = null;
        target.drawTitle = null;
        target.drawDesc = null;
        target.progressBar = null;
        target.progressTip = null;
        target.transTitle = null;

        // Both references were set in the constructor; removing the listeners ends their hold on
        // target.
        fileChooseView.setOnClickListener(null);
        fileChooseView = null;
        openVipView.setOnClickListener(null);
        openVipView = null;

        this.target = null;
    }
}
