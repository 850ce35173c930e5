/*
 * onLayoutChildren lays out every item again each time: it measures each one, places it after the
 * previous item until the line is full, and records the total height. scrollVerticallyBy only
 * shifts the attached children. It keeps scrollOffset, the state shared by both methods, within 0
 * to maxOffset. The next layout pass reads the stored offset, so the scroll position survives a
 * relayout.
 */
package com.melreza.flycad.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out left to right and starts a new line when the next one no longer fits (tag
 * style). Scrolls vertically when the lines are taller than the list.
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Pixels scrolled down from the top, kept within 0 to maxOffset().
     */
    private int scrollOffset;
    /**
     * Total height of all lines as computed by the last onLayoutChildren. It is 0 until a layout
     * has run.
     */
    private int contentHeight;

    public AutoLineFeedLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every attached view goes back to scrap first, then every position is fetched again. As a
        // result the whole list is attached, whether visible or not.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The x > 0 test keeps an item wider than the line from being pushed onto an empty new
            // line; it sits alone on its own line instead. Example: width 300, x 250 and w 80 give
            // 330 > 300, so the item moves to x 0 on the next line.
            if (x > 0 && x + w > width) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            // Subtracting scrollOffset draws the content shifted up by the amount scrolled.
            int top = getPaddingTop() + y + lp.topMargin - scrollOffset;
            layoutDecorated(child, left, top, left + getDecoratedMeasuredWidth(child), top + getDecoratedMeasuredHeight(child));
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Example: a first line of height 40 and a last line of height 30 leave y at 40 when the
        // last line starts, so contentHeight is 70.
        contentHeight = y + lineHeight;
        // Clamps after the content changes, for example when items are removed, so the offset
        // never passes the new bottom.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset()));
    }

    private int maxOffset() {
        // Content height minus visible height. It is 0 when everything fits, which stops
        // scrolling.
        return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: offset 100, max 120 and dy 50 give target 120 and moved 20. Returning 20 tells
        // RecyclerView how much of the scroll was consumed.
        int target = Math.max(0, Math.min(scrollOffset + dy, maxOffset()));
        int moved = target - scrollOffset;
        scrollOffset = target;
        // Children move opposite to the scroll: scrolling down by 20 shifts them up by 20.
        offsetChildrenVertical(-moved);
        return moved;
    }
}
