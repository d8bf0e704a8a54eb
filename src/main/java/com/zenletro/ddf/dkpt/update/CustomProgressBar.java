/*
 * Draws a horizontal progress bar as two rounded rectangles: a light track across the whole view
 * and a fill whose width is the view width times the stored fraction. setPercent clamps the value
 * and requests a redraw.
 */
package com.zenletro.ddf.dkpt.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal download bar: a grey track with the downloaded share (0.0 to 1.0) filled from the left.
 */
public class CustomProgressBar extends View {
    private double percent = 0;
    private Paint trackPaint;
    private Paint fillPaint;
    private RectF rect = new RectF();

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(0xFFE5E5E5);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0xFFFF5000);
    }

    public void setPercent(double percent) {
        // Clamped into 0..1, e.g. 1.3 becomes 1 and -0.2 becomes 0, so the fill never runs past
        // the track.
        this.percent = Math.max(0, Math.min(1, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Half the height makes the ends fully round, giving pill-shaped bars.
        float radius = height / 2;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // At zero only the track is drawn; at 0.5 on a 400 px wide view the fill covers the left
        // 200 px.
        if (percent > 0) {
            rect.set(0, 0, (float) (width * percent), height);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
