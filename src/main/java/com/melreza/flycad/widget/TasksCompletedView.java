/*
 * A ring progress indicator. setProgress stores a clamped percentage and requests a redraw. onDraw
 * sizes the ring from the view's current size, then draws the full grey ring, the completed arc
 * over it and the number in the middle.
 */
package com.melreza.flycad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上画出已完成的弧，中间写百分比（打开、导出图纸时用）
 */
public class TasksCompletedView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32);
    }

    /** 0..100，超出范围按边界算 */
    public void setProgress(int progress) {
        // -5 is stored as 0 and 130 as 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is inset by 8 so the 8-pixel stroke, centred on the path, stays inside the
        // view. A 200×200 view gives r = 92 and an oval from 8 to 192.
        float r = Math.min(getWidth(), getHeight()) / 2f - 8;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        ringPaint.setColor(Color.GRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFF2B7BF6);
        // The arc starts at 12 o'clock (−90°) and sweeps clockwise 3.6° per percent, so 25 draws a
        // quarter circle.
        canvas.drawArc(oval, -90, progress * 3.6f, false, ringPaint);
        // The baseline is lowered by 12 so the 32-pixel text sits roughly centred vertically.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + 12, textPaint);
    }
}
