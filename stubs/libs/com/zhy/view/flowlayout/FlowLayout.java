// Stand-in for zhy's FlowLayout (no registry serves it): children laid out left to right, wrapping into lines.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class FlowLayout extends ViewGroup {

    /**
     * A fixed 8 dp gap separates tags and lines, and child margins are ignored; zhy's FlowLayout
     * adds no gap of its own and spaces children by their layout margins.
     */
    private final int gap = QMUIDisplayHelper.dpToPx(8);

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int[] size = place(width, false);
        setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Walks the children in lines within width; lays them out when layout is set. Returns {used width, height}. */
    private int[] place(int width, boolean layout) {
        int max = width - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineH = 0, usedW = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) {
                continue;
            }
            int w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
            if (x > 0 && x + w > max) {
                x = 0;
                y += lineH + gap;
                lineH = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x, top = getPaddingTop() + y;
                c.layout(left, top, left + w, top + h);
            }
            x += w + gap;
            usedW = Math.max(usedW, x - gap);
            lineH = Math.max(lineH, h);
        }
        return new int[]{usedW, y + lineH};
    }
}
