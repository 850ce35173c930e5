/*
 * Draws a polyline through the points last passed to setPoints, optionally closed back to the
 * first point. The view owns its list and redraws whenever setPoints or clear changes it.
 */
package com.melreza.flycad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 测量覆盖层：画出测量时点下的点和点之间的连线（面积测量时首尾相连）
 */
public class MeasureView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<PointF> points = new ArrayList<>();
    private boolean closed;

    public MeasureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF5A00);
        paint.setStrokeWidth(4);
    }

    public void setPoints(List<PointF> pts, boolean closed) {
        points.clear();
        // The list itself is copied, but the PointF objects are shared with the caller. Changing
        // one afterwards changes the drawing at the next redraw.
        points.addAll(pts);
        this.closed = closed;
        invalidate();
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<PointF> getPoints() {
        return points;
    }

    /**
     * The closed flag is left as it was.
     */
    public void clear() {
        points.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            canvas.drawCircle(p.x, p.y, 8, paint);
            if (i > 0) {
                PointF q = points.get(i - 1);
                canvas.drawLine(q.x, q.y, p.x, p.y, paint);
            }
        }
        // The closing line needs three or more points, since with two it would retrace the only
        // segment. Points P0, P1, P2 give lines P0–P1, P1–P2 and P2–P0.
        if (closed && points.size() > 2) {
            PointF a = points.get(0);
            PointF b = points.get(points.size() - 1);
            canvas.drawLine(b.x, b.y, a.x, a.y, paint);
        }
    }
}
