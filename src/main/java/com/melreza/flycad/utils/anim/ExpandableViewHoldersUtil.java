/*
 * Shows or hides a row's expandable view, either at once or by animating its layout height between
 * 0 and its content height over 200 ms. Every path leaves the height at WRAP_CONTENT in the end.
 * Animated runs keep the holder from being recycled until the animation finishes.
 */
package com.melreza.flycad.utils.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Opens and closes the hidden part of a list row (e.g. its action menu), sliding its height when
 * animate is set.
 */
public class ExpandableViewHoldersUtil {

    private static final long DURATION = 200;

    public static void openH(final BaseViewHolder holder, final View expandView, boolean animate) {
        expandView.setVisibility(View.VISIBLE);
        if (!animate) {
            setHeight(expandView, ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }
        // Measuring at the parent's exact width makes wrapped content report its real height, and
        // without a parent width the width is left unspecified. The height is unspecified so the
        // full content height comes back.
        View parent = (View) expandView.getParent();
        int width = parent != null ? parent.getWidth() : 0;
        expandView.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        animateHeight(holder, expandView, 0, expandView.getMeasuredHeight(), false);
    }

    public static void closeH(final BaseViewHolder holder, final View expandView, boolean animate) {
        // A view that is already hidden has nothing to collapse, so it is simply kept gone.
        if (!animate || expandView.getVisibility() != View.VISIBLE) {
            expandView.setVisibility(View.GONE);
            setHeight(expandView, ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }
        animateHeight(holder, expandView, expandView.getHeight(), 0, true);
    }

    private static void animateHeight(final BaseViewHolder holder, final View view, int from, int to, final boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight(view, (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideAtEnd) {
                    view.setVisibility(View.GONE);
                }
                // Going back to WRAP_CONTENT lets the row resize with later content changes
                // instead of keeping the last animated pixel height.
                setHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.setIsRecyclable(true);
            }
        });
        // a row must not be reused while it is still moving
        holder.setIsRecyclable(false);
        // Setting the start height before start() keeps the first frame from showing the view at
        // its old size.
        setHeight(view, from);
        animator.start();
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // While the view has no layout params, for example before it is added to a parent, the
        // height is left alone.
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
