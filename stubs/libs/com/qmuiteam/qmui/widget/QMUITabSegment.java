// Stand-in for QMUI's QMUITabSegment (not served for support 28): a row of tab titles with an indicator under the selected one.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    private static final int MODE_FIXED = 1;

    private final LinearLayout row;
    private final Paint paint = new Paint();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int mode = MODE_FIXED;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private boolean hasIndicator = true;
    private boolean indicatorTop;
    private boolean indicatorFitText;
    private int selected = -1;
    private ViewPager pager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position != selected) {
                select(position);
            }
        }
    };

    /**
     * XML attributes such as the tab mode or indicator settings are not read here, unlike QMUI's
     * QMUITabSegment, which styles itself from them; only the setters change these fields.
     */
    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        row = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        refresh();
    }

    /** true puts the indicator above the titles, false under them. */
    public void setIndicatorPosition(boolean top) {
        indicatorTop = top;
        refresh();
    }

    public void setIndicatorWidthAdjustContent(boolean adjust) {
        indicatorFitText = adjust;
        refresh();
    }

    public void setMode(int mode) {
        this.mode = mode;
        refresh();
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
        refresh();
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        refresh();
    }

    public void reset() {
        row.removeAllViews();
        selected = -1;
        refresh();
    }

    public void addTab(Tab tab) {
        TextView tv = new TextView(getContext());
        tv.setText(tab.text);
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        int pad = QMUIDisplayHelper.dpToPx(12);
        tv.setPadding(pad, 0, pad, 0);
        final int index = row.getChildCount();
        tv.setOnClickListener(v -> select(index));
        row.addView(tv);
        if (selected < 0) {
            selected = 0;
        }
        refresh();
    }

    /** Ties the tabs to the pager both ways; the added tabs are kept (the app passes false). */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        // The useAdapterTitle argument is ignored here; in QMUI, passing true replaces the tabs
        // with the adapter's page titles.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        int current = pager.getCurrentItem();
        if (current != selected) {
            select(current);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** There are no sign-count views in this stand-in. */
    public void hideSignCountView(int index) {
    }

    private void select(int index) {
        if (index == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(index);
            }
            return;
        }
        int old = selected;
        selected = index;
        refresh();
        View v = row.getChildAt(index);
        if (v != null) {
            smoothScrollTo(v.getLeft(), 0);
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (old >= 0) {
                l.onTabUnselected(old);
            }
            l.onTabSelected(index);
        }
        if (pager != null && pager.getCurrentItem() != index) {
            pager.setCurrentItem(index);
        }
    }

    private void refresh() {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tv = (TextView) row.getChildAt(i);
            tv.setTextColor(i == selected ? selectedColor : normalColor);
            tv.setLayoutParams(mode == MODE_SCROLLABLE
                    ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        row.invalidate();
    }

    private void drawIndicator(Canvas canvas) {
        TextView tv = (TextView) row.getChildAt(selected);
        if (!hasIndicator || tv == null) {
            return;
        }
        float left = tv.getLeft();
        float right = tv.getRight();
        if (indicatorFitText) {
            float w = tv.getPaint().measureText(tv.getText().toString());
            left = (left + right - w) / 2;
            right = left + w;
        }
        int h = QMUIDisplayHelper.dpToPx(2);
        int top = indicatorTop ? 0 : row.getHeight() - h;
        paint.setColor(selectedColor);
        canvas.drawRect(left, top, right, top + h, paint);
    }

    public static class Tab {
        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        /**
         * This stub never calls onDoubleTap; QMUI's QMUITabSegment calls it when a tab is tapped
         * twice in quick succession.
         */
        void onDoubleTap(int index);
    }
}
