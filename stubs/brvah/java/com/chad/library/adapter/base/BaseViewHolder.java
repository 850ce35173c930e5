package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (not served by any Maven
 * registry): a ViewHolder with cached view lookups and chained setters. Ids given to
 * addOnClickListener report their clicks to the adapter's OnItemChildClickListener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    /** Listeners set with setOnClickListener(int, ...), run before the child click is reported. */
    private final SparseArray<View.OnClickListener> ownClickListeners = new SparseArray<>();
    private final Set<Integer> childClickViewIds = new HashSet<>();

    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Hidden views keep their space (INVISIBLE), so rows keep their layout.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * Clicks on this child are reported to the OnItemChildClickListener with the row position.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        childClickViewIds.add(viewId);
        bindClick(viewId);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        ownClickListeners.put(viewId, listener);
        bindClick(viewId);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /** A tap on a check box already reported at touch-up, before the box toggled. */
    private boolean reportedOnTouch;

    /**
     * One click listener per child: the view's own listener first, then the child click report.
     * A tap on a check box or switch is reported when the finger lifts, before the box toggles,
     * as the library's touch listener does.
     */
    private void bindClick(final int viewId) {
        View view = getView(viewId);
        if (view == null) {
            return;
        }
        if (view instanceof CompoundButton) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && e.getX() >= 0 && e.getY() >= 0
                            && e.getX() < v.getWidth() && e.getY() < v.getHeight()
                            && childClickViewIds.contains(viewId) && adapter != null) {
                        reportedOnTouch = true;
                        adapter.dispatchItemChildClick(BaseViewHolder.this, v);
                    }
                    return false;
                }
            });
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View.OnClickListener own = ownClickListeners.get(viewId);
                if (own != null) {
                    own.onClick(v);
                }
                if (reportedOnTouch) {
                    reportedOnTouch = false;
                } else if (childClickViewIds.contains(viewId) && adapter != null) {
                    adapter.dispatchItemChildClick(BaseViewHolder.this, v);
                }
            }
        });
    }
}
