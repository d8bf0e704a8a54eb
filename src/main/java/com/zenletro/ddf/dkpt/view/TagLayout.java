/*
 * Arranges its children in rows, left to right, and starts a new row when the next child, margins
 * included, would pass the width inside the padding. onMeasure and onLayout walk the children in
 * the same order with the same wrap test. The heights summed while measuring therefore match the
 * rows laid out, and onLayout places each child at the size set during onMeasure. Children marked
 * GONE take no space in either pass. The layout-params overrides give children MarginLayoutParams,
 * which the casts in both passes need.
 */
package com.zenletro.ddf.dkpt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout for tags: children are placed left to right and wrap onto a new line when the
 * next one does not fit. Each child's margins are honoured.
 */
public class TagLayout extends ViewGroup {

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Space a line may use; UNSPECIFIED never wraps.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Measures against the parent's own specs with zero used space, so each child may be
            // as wide as the whole layout less its padding and the child's margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only when it already holds something, so a child wider than maxLine
            // sits alone on its row rather than leaving an empty row before it. Example: with
            // maxLine 300 and a row at 250, an 80-wide child gives 330 > 300, so the row closes
            // and its height is added.
            if (lineWidth > 0 && lineWidth + childWidth > maxLine) {
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The loop closes a row only when another child overflows it, so the last row is counted
        // here; with no visible children both stay 0 and only padding remains.
        maxWidth = Math.max(maxWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY takes the given width; any other mode uses the widest row plus padding, and
        // AT_MOST then clips that to the limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : maxWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // resolveSize keeps the content height unless the spec is EXACTLY or a smaller AT_MOST
        // limit.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows wrap against the width the parent finally gave, not the measure spec.
        int maxLine = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onMeasure, so rows break at the same children when this width
            // matches the measured one.
            if (x > 0 && x + childWidth > maxLine) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            // x advances by whole slots with margins, so the left edge adds the padding and this
            // child's left margin, while the child gets its measured size without margins.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * A false result makes ViewGroup convert plain params through
     * generateLayoutParams(ViewGroup.LayoutParams), which the MarginLayoutParams casts rely on.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Params that already carry margins keep them; any other params keep width and height and
        // get zero margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
