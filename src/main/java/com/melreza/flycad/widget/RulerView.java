/*
 * Keeps two endpoints and a text reading, all in view coordinates. onSizeChanged puts the ends
 * back to the defaults. Touch moves whichever end is nearer the finger. The listener hears of
 * every move and again when the gesture ends. The points passed to the listener and returned by
 * getA/getB are the live fields, so they change with later drags. The reading is whatever the
 * caller sets; this view does not compute it.
 */
package com.melreza.flycad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 标尺：两端可拖动的直尺，中间显示读数；两端移动后通知监听者重新量取
 */
public class RulerView extends View {

    public interface OnRulerChangeListener {
        void onRulerChanged(PointF a, PointF b, boolean press);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF a = new PointF();
    private final PointF b = new PointF();
    private PointF dragging;
    private String reading = "";
    private OnRulerChangeListener listener;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF00A854);
        paint.setStrokeWidth(5);
        paint.setTextSize(36);
    }

    public void setOnRulerChangeListener(OnRulerChangeListener listener) {
        this.listener = listener;
    }

    /** 两端回到默认位置：视图中线上，宽度的 1/4 到 3/4 */
    public void reset() {
        a.set(getWidth() / 4f, getHeight() / 2f);
        // For an 800×600 view the ends go to (200, 300) and (600, 300).
        b.set(getWidth() * 3 / 4f, getHeight() / 2f);
        invalidate();
    }

    public PointF getA() {
        return a;
    }

    public PointF getB() {
        return b;
    }

    public void setReading(String reading) {
        this.reading = reading == null ? "" : reading;
        invalidate();
    }

    public String getReading() {
        return reading;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float da = Math.abs(x - a.x) + Math.abs(y - a.y);
                float db = Math.abs(x - b.x) + Math.abs(y - b.y);
                // Nearness is judged by the sum of x and y distances, and a tie picks b. Any touch
                // anywhere grabs an end, which jumps to the finger on the first move.
                dragging = da < db ? a : b;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    dragging.set(x, y);
                    invalidate();
                    // press = true marks a move while the finger is still down.
                    if (listener != null) listener.onRulerChanged(a, b, true);
                }
                return true;
            default:
                dragging = null;
                // Up, cancel and any other action end the drag and report press = false. This also
                // happens for a tap with no move, so the listener can take a final reading.
                if (listener != null) listener.onRulerChanged(a, b, false);
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        canvas.drawCircle(a.x, a.y, 14, paint);
        canvas.drawCircle(b.x, b.y, 14, paint);
        // The text starts at the midpoint of the line, 20 pixels above it, extending to the right
        // with the paint's default alignment.
        canvas.drawText(reading, (a.x + b.x) / 2, (a.y + b.y) / 2 - 20, paint);
    }
}
