// Stand-in for the PullRefreshLayout library (com.baoyz.widget.PullRefreshLayout), which no
// registry here serves. Written from the app's callers: only the members the app uses.
package com.baoyz.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Wraps one content view. Dragging down while the content is at its top pulls the content down
 * and reveals a small indicator; releasing past the threshold calls
 * {@link OnRefreshListener#onRefresh()} and keeps the content offset with the indicator spinning
 * until {@link #setRefreshing(boolean) setRefreshing(false)}.
 */
public class PullRefreshLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;
    private static final int INDICATOR_DP = 30;
    private static final int REFRESH_DP = 64;
    private static final int MAX_DRAG_DP = 128;

    private View target;
    private final IndicatorView indicator;
    private OnRefreshListener listener;
    private int refreshStyle;

    private final int touchSlop;
    private final int indicatorSize;
    private final int refreshOffset;
    private final int maxDragOffset;

    private int currentOffset;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private int activePointerId = -1;
    private ValueAnimator animator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorSize = (int) (INDICATOR_DP * density + 0.5f);
        refreshOffset = (int) (REFRESH_DP * density + 0.5f);
        maxDragOffset = (int) (MAX_DRAG_DP * density + 0.5f);
        indicator = new IndicatorView(context);
        indicator.setVisibility(View.GONE);
        addView(indicator);
    }

    /** The app always passes 4; every style draws the same ring indicator here. */
    public void setRefreshStyle(int type) {
        this.refreshStyle = type;
        indicator.invalidate();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * true shows the refreshing state without calling the listener; false ends it and moves the
     * content back to the top.
     */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            indicator.setVisibility(View.VISIBLE);
            indicator.startSpinning();
            animateOffsetTo(refreshOffset);
        } else {
            indicator.stopSpinning();
            animateOffsetTo(0);
        }
    }

    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != indicator) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View content = getTarget();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
        int spec = MeasureSpec.makeMeasureSpec(indicatorSize, MeasureSpec.EXACTLY);
        indicator.measure(spec, spec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getTarget();
        if (content != null) {
            content.layout(left, top + currentOffset, left + content.getMeasuredWidth(),
                    top + currentOffset + content.getMeasuredHeight());
        }
        int indicatorLeft = (getWidth() - indicatorSize) / 2;
        int indicatorTop = top + (currentOffset - indicatorSize) / 2;
        indicator.layout(indicatorLeft, indicatorTop, indicatorLeft + indicatorSize, indicatorTop + indicatorSize);
    }

    /** True when the content (or anything scrollable inside it) is not at its top. */
    private boolean canChildScrollUp(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canChildScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp(getTarget())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                downY = ev.getY();
                dragging = false;
                cancelAnimation();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                if (ev.getY(index) - downY > touchSlop && !dragging) {
                    startDrag(ev.getY(index));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                activePointerId = -1;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                if (!dragging) {
                    if (y - downY > touchSlop && !canChildScrollUp(getTarget())) {
                        startDrag(y);
                    } else {
                        return true;
                    }
                }
                int offset = (int) Math.min(Math.max((y - downY) * DRAG_RATE, 0), maxDragOffset);
                setOffset(offset);
                indicator.setProgress(Math.min(1f, offset / (float) refreshOffset));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean wasDragging = dragging;
                dragging = false;
                activePointerId = -1;
                if (!wasDragging) {
                    return false;
                }
                if (listener != null) {
                    listener.onMove(false);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && currentOffset >= refreshOffset) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    animateOffsetTo(0);
                }
                return false;
            }
        }
        return true;
    }

    private void startDrag(float y) {
        // The drag starts at the slop boundary, so the content does not jump.
        downY = y - touchSlop;
        dragging = true;
        indicator.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onMove(true);
        }
    }

    private void setOffset(int offset) {
        if (offset == currentOffset) {
            return;
        }
        currentOffset = offset;
        if (currentOffset == 0 && !refreshing) {
            indicator.setVisibility(View.GONE);
        }
        requestLayout();
        invalidate();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void animateOffsetTo(int to) {
        cancelAnimation();
        if (currentOffset == to) {
            setOffset(to);
            if (to == 0 && !refreshing) {
                indicator.setVisibility(View.GONE);
            }
            return;
        }
        animator = ValueAnimator.ofInt(currentOffset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        indicator.stopSpinning();
        super.onDetachedFromWindow();
    }

    public interface OnRefreshListener {
        /** Called once when a pull is released past the threshold. */
        void onRefresh();

        /** Called with true when a pull gesture starts and with false when it is released. */
        void onMove(boolean ismove);
    }

    /** A ring that fills while pulled and spins while refreshing. */
    private static class IndicatorView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private float progress;
        private boolean spinning;
        private float angle;

        IndicatorView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
            paint.setColor(Color.GRAY);
        }

        void setProgress(float progress) {
            this.progress = progress;
            invalidate();
        }

        void startSpinning() {
            spinning = true;
            progress = 1f;
            postInvalidateOnAnimation();
        }

        void stopSpinning() {
            spinning = false;
            progress = 0f;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = paint.getStrokeWidth();
            oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
            if (spinning) {
                angle = (angle + 8) % 360;
                canvas.drawArc(oval, angle, 270, false, paint);
                postInvalidateOnAnimation();
            } else {
                canvas.drawArc(oval, -90, 300 * progress, false, paint);
            }
        }
    }
}
