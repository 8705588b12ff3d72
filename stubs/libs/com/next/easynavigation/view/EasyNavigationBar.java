// Stand-in for EasyNavigation's EasyNavigationBar (no registry serves it): a fragment container above a row of icon+title tabs.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.next.easynavigation.constant.Anim;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    private String[] titles = new String[0];
    private int[] normalIcons;
    private int[] selectIcons;
    private int normalColor = Color.GRAY;
    private int selectColor = Color.BLACK;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager manager;
    private OnTabClickListener listener;
    private Anim anim;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> texts = new ArrayList<>();
    private int current;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        titles = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] iconItems) {
        normalIcons = iconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] iconItems) {
        selectIcons = iconItems;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        normalColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        selectColor = color;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        fragments = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        manager = fragmentManager;
        return this;
    }

    public EasyNavigationBar onTabClickListener(OnTabClickListener tabClickListener) {
        listener = tabClickListener;
        return this;
    }

    public EasyNavigationBar anim(Anim tabAnim) {
        anim = tabAnim;
        return this;
    }

    /**
     * Builds the container and the tabs. All fragments are added to the container at once and all
     * but the first hidden, so each one is set up even before its tab is first chosen.
     */
    public EasyNavigationBar build() {
        removeAllViews();
        icons.clear();
        texts.clear();
        current = 0;
        FrameLayout container = new FrameLayout(getContext());
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout row = new LinearLayout(getContext());
        row.setBackgroundColor(Color.WHITE);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int pad = QMUIDisplayHelper.dpToPx(4);
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            ImageView icon = new ImageView(getContext());
            int size = QMUIDisplayHelper.dpToPx(24);
            tab.addView(icon, new LayoutParams(size, size));
            TextView text = new TextView(getContext());
            text.setText(titles[i]);
            text.setTextSize(12);
            tab.addView(text);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(v, position));
            row.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            icons.add(icon);
            texts.add(text);
        }
        FragmentTransaction t = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            t.add(container.getId(), fragments.get(i));
            if (i != current) {
                t.hide(fragments.get(i));
            }
        }
        t.commitAllowingStateLoss();
        showSelection();
        return this;
    }

    private void onTabClick(View tab, int position) {
        if (listener != null && listener.onTabClickEvent(tab, position)) {
            return;
        }
        if (position == current) {
            return;
        }
        manager.beginTransaction().hide(fragments.get(current)).show(fragments.get(position))
                .commitAllowingStateLoss();
        current = position;
        showSelection();
        if (anim == Anim.ZoomIn) {
            ImageView icon = icons.get(position);
            icon.setScaleX(0.8f);
            icon.setScaleY(0.8f);
            icon.animate().scaleX(1).scaleY(1).setDuration(200);
        }
    }

    private void showSelection() {
        for (int i = 0; i < texts.size(); i++) {
            boolean on = i == current;
            texts.get(i).setTextColor(on ? selectColor : normalColor);
            icons.get(i).setImageResource((on ? selectIcons : normalIcons)[i]);
        }
    }

    public interface OnTabClickListener {
        /** Returning true keeps the current tab. */
        boolean onTabClickEvent(View view, int position);
    }
}
