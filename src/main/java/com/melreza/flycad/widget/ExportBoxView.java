/*
 * Keeps a selection rectangle in view coordinates that the user reshapes by touch. onSizeChanged
 * resets it to the default inset. onTouchEvent decides on ACTION_DOWN whether the gesture drags a
 * corner or the whole box, then applies each move to the shared box. onDraw outlines the box and
 * puts a dot on each corner. getBox returns the live rectangle, so a caller that keeps it sees
 * later drags unless it copies it.
 */
package com.melreza.flycad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 导出范围框：拖四个角改变大小，拖框内移动位置；导出时取 getBox()
 */
public class ExportBoxView extends View {

    /**
     * Pixel distance around each corner that counts as grabbing it, and also the smallest width
     * and height a corner drag can leave.
     */
    private static final float HANDLE = 60;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int corner = -1; // 0 左上 1 右上 2 右下 3 左下 4 整体移动
    private float lastX, lastY;

    public ExportBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
        paint.setColor(0xFF2B7BF6);
    }

    /** 默认框：居中，占视图宽高的 80% */
    public void reset() {
        // For a 1000×800 view this gives (100, 80, 900, 720).
        box.set(getWidth() * 0.1f, getHeight() * 0.1f, getWidth() * 0.9f, getHeight() * 0.9f);
        invalidate();
    }

    public RectF getBox() {
        return box;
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
                corner = -1;
                // Corners are tested in code order and the last match wins. On a box small enough
                // that two corners are both within HANDLE of the touch, the higher code is taken.
                float[][] cs = {{box.left, box.top}, {box.right, box.top}, {box.right, box.bottom}, {box.left, box.bottom}};
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - cs[i][0]) < HANDLE && Math.abs(y - cs[i][1]) < HANDLE) {
                        corner = i;
                    }
                }
                // A touch inside the box but away from every corner moves the whole box.
                if (corner < 0 && box.contains(x, y)) {
                    corner = 4;
                }
                lastX = x;
                lastY = y;
                // Returning false when nothing was hit lets the gesture pass to views beneath, and
                // this view gets no MOVE events for it.
                return corner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (corner == 4) {
                    box.offset(x - lastX, y - lastY);
                } else if (corner >= 0) {
                    // Each dragged edge is clamped to stay HANDLE away from the opposite edge.
                    // With right = 500, dragging the left corner to x = 480 sets left = min(480,
                    // 440) = 440.
                    if (corner == 0 || corner == 3) box.left = Math.min(x, box.right - HANDLE);
                    if (corner == 1 || corner == 2) box.right = Math.max(x, box.left + HANDLE);
                    if (corner == 0 || corner == 1) box.top = Math.min(y, box.bottom - HANDLE);
                    if (corner == 2 || corner == 3) box.bottom = Math.max(y, box.top + HANDLE);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and any other masked action end the drag, so a later MOVE changes
                // nothing until the next DOWN.
                corner = -1;
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(box, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(box.left, box.top, 12, paint);
        canvas.drawCircle(box.right, box.top, 12, paint);
        canvas.drawCircle(box.right, box.bottom, 12, paint);
        canvas.drawCircle(box.left, box.bottom, 12, paint);
    }
}
