// Stand-in for the AVLoadingIndicatorView library (com.wang.avi.AVLoadingIndicatorView), which no
// registry here serves. Written from the app's use: a view inflated from a layout, no methods called.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots that pulse one after another while the view is shown.
 */
public class AVLoadingIndicatorView extends View {

    private static final long PERIOD_MS = 900;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width / 6f, height / 2f);
        float cy = getPaddingTop() + height / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Each dot lags the previous one by a third of the period; its scale swings 0.4..1.
            float phase = ((now + i * PERIOD_MS / 3) % PERIOD_MS) / (float) PERIOD_MS;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.cos(Math.PI * phase));
            float cx = getPaddingLeft() + width / 6f + i * width / 3f;
            canvas.drawCircle(cx, cy, radius * scale, paint);
        }
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
