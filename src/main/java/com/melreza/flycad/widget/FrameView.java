/*
 * Fits an outline of a given aspect ratio into the central 90% of the view and labels it with a
 * 1-based position out of a total. setFrame computes the rectangle from the view's size at that
 * moment and stores the counters that the getters return. onDraw draws nothing while the total is
 * 0.
 */
package com.melreza.flycad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图框预览框：按图框宽高比居中画出当前图框的轮廓，并标出“第几个/共几个”
 */
public class FrameView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private int index;
    private int total;

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF5A00);
        paint.setStrokeWidth(4);
        paint.setTextSize(36);
    }

    /** 显示第 index 个图框（从 0 起），width×height 为图框尺寸 */
    public void setFrame(int index, int total, double width, double height) {
        this.index = index;
        this.total = total;
        float vw = getWidth() * 0.9f;
        float vh = getHeight() * 0.9f;
        // A uniform scale set by the tighter axis keeps the frame's proportions. Example: a
        // 1000×600 view with a 420×297 frame gives vw 900, vh 540 and scale = min(2.14, 1.82) =
        // 1.82. That yields a 764×540 outline at left 118, top 30.
        float scale = (float) Math.min(vw / width, vh / height);
        float w = (float) (width * scale);
        float h = (float) (height * scale);
        frame.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        invalidate();
    }

    public RectF getFrame() {
        return frame;
    }

    public int getIndex() {
        return index;
    }

    public int getTotal() {
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (total == 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        // The label shows index + 1, so index 0 of 3 reads "1 / 3", placed just inside the
        // top-left corner.
        canvas.drawText((index + 1) + " / " + total, frame.left + 12, frame.top + 44, paint);
    }
}
