/*
 * Connects the views of TransSettingActivity's layout to its fields and routes taps on seven
 * setting rows to its onClick, then undoes both in unbind. The constructor finds each view by id
 * under the given root, failing if a required view is missing or of the wrong class, and gives
 * each row a debouncing click listener. The row views are held here as well, so unbind can detach
 * their listeners after clearing the activity's fields. unbind may run only once; a second call
 * throws.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

/**
 * Binds TransSettingActivity's labels, switch, background group and setting rows. The seven rows
 * all call target.onClick, which tells them apart by view id.
 */
public class TransSettingActivity_ViewBinding<T extends TransSettingActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as already unbound.
     */
    protected T target;

    /**
     * Each of these holds a row view whose click listener unbind must clear.
     */
    private View lineColorSetView;

    private View defSetView;

    private View paperSizeSetView;

    private View paperDirSetView;

    private View transFormatImgSetView;

    private View exportModeSetView;

    private View recModeSetView;

    @UiThread
    public TransSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.transFormatImg = Utils.findRequiredViewAsType(source, R.id.trans_format_img, "field 'transFormatImg'", TextView.class);
        target.lineColor = Utils.findRequiredViewAsType(source, R.id.line_color, "field 'lineColor'", TextView.class);
        target.def = Utils.findRequiredViewAsType(source, R.id.def, "field 'def'", TextView.class);
        target.paperSize = Utils.findRequiredViewAsType(source, R.id.paper_size, "field 'paperSize'", TextView.class);
        target.recMode = Utils.findRequiredViewAsType(source, R.id.rec_mode, "field 'recMode'", TextView.class);
        target.exportMode = Utils.findRequiredViewAsType(source, R.id.export_mode, "field 'exportMode'", TextView.class);
        target.paperDir = Utils.findRequiredViewAsType(source, R.id.paper_dir, "field 'paperDir'", TextView.class);
        target.lineWidth = Utils.findRequiredViewAsType(source, R.id.line_width, "field 'lineWidth'", Switch.class);
        target.bgSelect = Utils.findRequiredViewAsType(source, R.id.bg_select, "field 'bgSelect'", RadioGroup.class);
        // Reused for each clickable row in turn.
        View view;
        view = Utils.findRequiredView(source, R.id.trans_format_img_set, "field 'transFormatImgSet' and method 'onClick'");
        target.transFormatImgSet = Utils.castView(view, R.id.trans_format_img_set, "field 'transFormatImgSet'", LinearLayout.class);
        transFormatImgSetView = view;
        // DebouncingOnClickListener drops a tap that arrives right after one it has handled, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.paper_size_set, "field 'paperSizeSet' and method 'onClick'");
        target.paperSizeSet = Utils.castView(view, R.id.paper_size_set, "field 'paperSizeSet'", LinearLayout.class);
        paperSizeSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.paper_dir_set, "field 'paperDirSet' and method 'onClick'");
        target.paperDirSet = Utils.castView(view, R.id.paper_dir_set, "field 'paperDirSet'", LinearLayout.class);
        paperDirSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rec_mode_set, "field 'recModeSet' and method 'onClick'");
        target.recModeSet = Utils.castView(view, R.id.rec_mode_set, "field 'recModeSet'", LinearLayout.class);
        recModeSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.export_mode_set, "field 'exportModeSet' and method 'onClick'");
        target.exportModeSet = Utils.castView(view, R.id.export_mode_set, "field 'exportModeSet'", LinearLayout.class);
        exportModeSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // line_color_set and def_set have no field; the views are kept only so unbind() can
        // detach their listeners.
        view = Utils.findRequiredView(source, R.id.line_color_set, "method 'onClick'");
        lineColorSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.def_set, "method 'onClick'");
        defSetView = view;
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
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The activity's fields are cleared so it holds no views after unbinding.
        target.toolbar = null;
        target.toolbarTitle = null;
        target.transFormatImg = null;
        target.lineColor = null;
        target.def = null;
        target.paperSize = null;
        target.recMode = null;
        target.exportMode = null;
        target.paperDir = null;
        target.lineWidth = null;
        target.bgSelect = null;
        target.transFormatImgSet = null;
        target.paperSizeSet = null;
        target.paperDirSet = null;
        target.recModeSet = null;
        target.exportModeSet = null;

        // Removing the listeners stops the row views from calling into the activity.
        transFormatImgSetView.setOnClickListener(null);
        transFormatImgSetView = null;
        paperSizeSetView.setOnClickListener(null);
        paperSizeSetView = null;
        paperDirSetView.setOnClickListener(null);
        paperDirSetView = null;
        recModeSetView.setOnClickListener(null);
        recModeSetView = null;
        exportModeSetView.setOnClickListener(null);
        exportModeSetView = null;
        lineColorSetView.setOnClickListener(null);
        lineColorSetView = null;
        defSetView.setOnClickListener(null);
        defSetView = null;

        // Marks this binding as unbound for the check at the top.
        this.target = null;
    }
}
