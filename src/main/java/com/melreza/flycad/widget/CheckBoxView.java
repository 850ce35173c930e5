/*
 * Draws the dashed selection rectangle a finger drags out. setBox normalizes two opposite corners
 * and shows the rectangle, clear hides it, and onDraw paints it only while it is shown.
 */
package com.melreza.flycad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 框选框：编辑批注时手指拖出的选择矩形（虚线框）
 */
public class CheckBoxView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private boolean showing;

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 px wide, with dashes of 12 px drawn and 8 px gaps.
        paint.setStrokeWidth(3);
        paint.setColor(0xFF2B7BF6);
        paint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
    }

    /** 两个对角点，顺序不限 */
    public void setBox(float x0, float y0, float x1, float y1) {
        // Corners (50,80) and (10,20) give left 10, top 20, right 50 and bottom 80.
        box.set(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1));
        showing = true;
        invalidate();
    }

    public RectF getBox() {
        // The view's own rect is returned, and after clear it still holds the last box.
        return box;
    }

    public void clear() {
        showing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showing) {
            canvas.drawRect(box, paint);
        }
    }
}
