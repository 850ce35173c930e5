/*
 * Fixes BaseQuickAdapter's holder type to ZViewHolder, so subclasses get its helpers in convert.
 * The constructors only pass their arguments through.
 */
package com.melreza.flycad.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, ZViewHolder> {

    public QuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public QuickAdapter(List<T> data) {
        super(data);
    }

    public QuickAdapter(int layoutResId) {
        super(layoutResId);
    }


}
