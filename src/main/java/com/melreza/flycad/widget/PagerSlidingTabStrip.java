/*
 * Tabs are built only inside setViewPager, one TextView per adapter page, so that call must come
 * before the strip shows anything. The pager listener feeds currentPosition and currentOffset,
 * which onDraw uses to slide the indicator between tabs. Page selection restyles the titles and
 * scrolls the chosen tab to the centre. onMeasure chooses between equal shares of the width and
 * natural widths that scroll. The style setters store their value and restyle immediately only
 * once a pager is attached; otherwise buildTabs applies the value later.
 */
package com.melreza.flycad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles over a ViewPager, with a line under the current tab that follows the pager.
 * Tapping a title shows its page (unless turned off with setClick(false)). The titles come from
 * the pager adapter's getPageTitle. With setOnlyCurrentColored(true) only the current title
 * takes the text colour and the others stay grey; with setCurrentBold(true) the current title is
 * bold.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int INDICATOR_COLOR = Color.parseColor("#2B7BF6");

    /**
     * The scroll view's only child, holding the tab TextViews in page order, so child index equals
     * page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * The page at the left side of a swipe, and the fraction (0 to 1) of the way to the next page;
     * onDraw interpolates with both.
     */
    private int currentPosition;
    private float currentOffset;

    private int textSizeSp = 14;
    private int textColor = NORMAL_COLOR;
    private boolean onlyCurrentColored;
    private boolean currentBold;
    private boolean tabsClickable = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport lets the container stretch to the full width when the tabs are narrower
        // than the strip.
        setFillViewport(true);
        // A ViewGroup skips its own onDraw by default, and without this line the indicator would
        // never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(INDICATOR_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentOffset = 0;
                updateTabStyles();
                scrollToTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Seeds the position from the pager so the indicator sits under the right tab before any
        // scroll event arrives.
        currentPosition = pager.getCurrentItem();
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets an empty strip instead of failing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            int pad = dp(12);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabsClickable) {
                        // The flag is checked at tap time, so setClick also affects tabs that
                        // already exist.
                        pager.setCurrentItem(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // The current page is read from the pager, not from currentPosition, so this needs a
            // pager. That is why every setter checks for one first.
            boolean current = i == pager.getCurrentItem();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            // With the defaults, textColor equals NORMAL_COLOR, so every title is grey until a
            // colour is set.
            tab.setTextColor(onlyCurrentColored && !current ? NORMAL_COLOR : textColor);
            tab.setTypeface(null, currentBold && current ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    private void scrollToTab(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab is centred. A tab at left 600 with width 200 in a 720-pixel strip
            // gives scrollX = 600 − (720 − 200) / 2 = 340.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * Tabs share the width evenly when they fit; otherwise the row scrolls.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every tab is first reset to its natural width, because weights left over from an earlier
        // pass would hide the widths needed for the comparison below.
        int count = tabsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.weight = 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int total = 0;
        for (int i = 0; i < count; i++) {
            total += tabsContainer.getChildAt(i).getMeasuredWidth();
        }
        // When the natural widths fit, a second pass with equal weights gives each tab the same
        // share. For example, tabs of 100, 120 and 90 pixels in a 720-pixel strip each become 240
        // wide, not widths in proportion to their text.
        if (count > 0 && total < getMeasuredWidth()) {
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0) {
            // The indicator slides toward the next tab as the swipe progresses. With the current
            // tab at 0–240, the next at 240–480 and offset 0.5, the span becomes 120–360.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        int h = getHeight();
        // A quarter is trimmed from each side, so the bar covers the middle half of the span,
        // 180–300 in that example, and is 2 dp tall at the bottom edge.
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, h - dp(2), right - inset, h, indicatorPaint);
    }

    public void setTextSize(int textSizeSp) {
        this.textSizeSp = textSizeSp;
        if (pager != null) {
            updateTabStyles();
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (pager != null) {
            updateTabStyles();
        }
    }

    public void setTextColorResource(int resId) {
        setTextColor(getResources().getColor(resId));
    }

    /** Only the current title takes the text colour; the others stay grey. */
    public void setOnlyCurrentColored(boolean onlyCurrentColored) {
        this.onlyCurrentColored = onlyCurrentColored;
        if (pager != null) {
            updateTabStyles();
        }
    }

    /** The current title is bold (the privileges tabs). */
    public void setCurrentBold(boolean currentBold) {
        this.currentBold = currentBold;
        if (pager != null) {
            updateTabStyles();
        }
    }

    /** Whether tapping a title changes the page. */
    public void setClick(boolean tabsClickable) {
        this.tabsClickable = tabsClickable;
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding; at density 3, dp(12) = 36 and dp(2) = 6.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
