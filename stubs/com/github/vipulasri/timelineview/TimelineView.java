// Stand-in for the vipulasri TimelineView library (not served): draws the step line and a marker circle.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int markerColor = Color.GRAY;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarkerColor(int color) {
        markerColor = color;
        invalidate();
    }

    /**
     * Always a gray line and marker circle; the library's XML marker and line attributes are
     * ignored.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(Math.max(2f, getWidth() / 12f));
        canvas.drawLine(x, 0, x, getHeight(), paint);
        paint.setColor(markerColor);
        canvas.drawCircle(x, y, Math.min(x, y) * 0.6f, paint);
    }
}
