/*
 * Holds one point and a visibility flag. show stores the finger position and redraws, hide clears
 * the flag, and onDraw paints only while the flag is set.
 */
package com.melreza.flycad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 放大镜：测量取点时跟随手指，画一个带十字准星的圆圈标出正在取的点
 */
public class MagnifierView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cx, cy;
    private boolean showing;

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFF2B7BF6);
    }

    public void show(float x, float y) {
        cx = x;
        cy = y;
        showing = true;
        invalidate();
    }

    public void hide() {
        showing = false;
        invalidate();
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showing) {
            return;
        }
        // 圆圈画在手指上方，免得被手指挡住
        float y = cy - 160;
        // Draws a ring of radius 100 with a 60-pixel crosshair at its centre, 160 pixels above the
        // point. A touch at (300, 500) draws it around (300, 340).
        canvas.drawCircle(cx, y, 100, paint);
        canvas.drawLine(cx - 30, y, cx + 30, y, paint);
        canvas.drawLine(cx, y - 30, cx, y + 30, paint);
    }
}
