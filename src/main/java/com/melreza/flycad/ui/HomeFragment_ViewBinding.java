/*
 * Looks up HomeFragment's price TextView and fifteen clickable views in the fragment's root view,
 * and gives each clickable view a debouncing listener that forwards to the fragment's onClick.
 * Each clickable view is also kept in a field of this binding so that unbind can remove its
 * listener later. unbind clears the price field, detaches and drops every kept view, then nulls
 * the target, so it can succeed once; a second call throws.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

/**
 * Binds HomeFragment's price text and sends every conversion tile and both VIP buttons to the
 * target's single onClick, which switches on the view id.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null target is the marker that the bindings
     * are already cleared.
     */
    protected T target;

    /**
     * Each view field keeps one clicked view only so that unbind can take its listener off again.
     */
    private View viewCadToPdf;

    private View viewBatchToPdf;

    private View viewBatchToImgs;

    private View viewBatchToSvg;

    private View viewCadToDxf;

    private View viewCadToImg;

    private View viewDxfToCad;

    private View viewPdfToCad;

    private View viewCadToDwf;

    private View viewDwfToCad;

    private View viewCadToSvg;

    private View viewCadToT3;

    private View viewPayBtn;

    private View viewCadToCad;

    private View viewBtnOpen;

    @UiThread
    public HomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
        // quoted text names the field in that error message.
        target.homePrice = Utils.findRequiredViewAsType(source, R.id.home_price, "field 'homePrice'", TextView.class);
        // findRequiredView throws when the id is missing, so every one of these fifteen views must
        // exist in the fragment's layout.
        view = Utils.findRequiredView(source, R.id.cad_to_pdf, "method 'onClick'");
        viewCadToPdf = view;
        // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run
        // on the main thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view itself, so the fragment's onClick must
                // tell the tiles apart by view id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.batch_to_pdf, "method 'onClick'");
        viewBatchToPdf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.batch_to_imgs, "method 'onClick'");
        viewBatchToImgs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.batch_to_svg, "method 'onClick'");
        viewBatchToSvg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cad_to_dxf, "method 'onClick'");
        viewCadToDxf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cad_to_img, "method 'onClick'");
        viewCadToImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dxf_to_cad, "method 'onClick'");
        viewDxfToCad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pdf_to_cad, "method 'onClick'");
        viewPdfToCad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cad_to_dwf, "method 'onClick'");
        viewCadToDwf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dwf_to_cad, "method 'onClick'");
        viewDwfToCad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cad_to_svg, "method 'onClick'");
        viewCadToSvg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cad_to_t3, "method 'onClick'");
        viewCadToT3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onClick'");
        viewPayBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cad_to_cad, "method 'onClick'");
        viewCadToCad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_open is the last of the fifteen bindings; adding a clickable view means adding a
        // field, a block here and a matching pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.btn_open, "method 'onClick'");
        viewBtnOpen = view;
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
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // homePrice is the only field set on the fragment itself; the clickable views are held in
        // this binding's own fields and cleared below.
        target.homePrice = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment after unbind.
        viewCadToPdf.setOnClickListener(null);
        viewCadToPdf = null;
        viewBatchToPdf.setOnClickListener(null);
        viewBatchToPdf = null;
        viewBatchToImgs.setOnClickListener(null);
        viewBatchToImgs = null;
        viewBatchToSvg.setOnClickListener(null);
        viewBatchToSvg = null;
        viewCadToDxf.setOnClickListener(null);
        viewCadToDxf = null;
        viewCadToImg.setOnClickListener(null);
        viewCadToImg = null;
        viewDxfToCad.setOnClickListener(null);
        viewDxfToCad = null;
        viewPdfToCad.setOnClickListener(null);
        viewPdfToCad = null;
        viewCadToDwf.setOnClickListener(null);
        viewCadToDwf = null;
        viewDwfToCad.setOnClickListener(null);
        viewDwfToCad = null;
        viewCadToSvg.setOnClickListener(null);
        viewCadToSvg = null;
        viewCadToT3.setOnClickListener(null);
        viewCadToT3 = null;
        viewPayBtn.setOnClickListener(null);
        viewPayBtn = null;
        viewCadToCad.setOnClickListener(null);
        viewCadToCad = null;
        viewBtnOpen.setOnClickListener(null);
        viewBtnOpen = null;

        // Clearing target last makes any further unbind on this object throw.
        this.target = null;
    }
}
