/*
 * Shows the user's orders in four status tabs, each page an OrderFragment. Two top buttons switch
 * between team orders and the user's own orders. clickType holds the chosen side and is passed,
 * with the page index, to the shown fragment's updateData whenever a page is selected or a side
 * button is tapped. The top bar gets an extra top margin equal to the status bar height.
 */
package com.elrero.it.ui.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.adapter.SimplePagerAdapter;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.ui.fragment.OrderFragment;
import com.me.commlib.utils.CommonUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
@Route(path = "/project/personal_order")
public class OrderActivity extends BaseActivity {
    @BindView(R.id.tvTuanDuiOrder)
    TextView tvTuanDuiOrder;
    @BindView(R.id.tvMyOrder)
    TextView tvMyOrder;
    @BindView(R.id.tabHome)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    QMUIViewPager contentViewPager;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    /**
     * Holds the tab titles by index; the same index picks the fragment in mFragments and is passed
     * to OrderFragment.getInstance.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private SimplePagerAdapter simplePagerAdapter;

    //0:团队订单，1：我的订单
    private int clickType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Runs before the tabs are built so the top bar sits below the status bar.
        initTopPadd();
        mTitleList.add("全部");
        mTitleList.add("已付款");
        mTitleList.add("已结算");
        mTitleList.add("已失效");
        // The four pages match the four titles above. Each fragment is created with clickType as
        // it is at this point, which is 0 because nothing has set it yet.
        for (int i = 0; i < 4; i++) {
            mFragments.add(OrderFragment.getInstance(i, clickType));

            mTabSegment.addTab(initTab(i));

        }

        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setIndicatorWidthAdjustContent(true);
        // Both colours are white, so selected and unselected titles look alike and only the
        // indicator marks the selection.
        mTabSegment.setDefaultNormalColor(CommonUtils.getColor(R.color.white));//未选中标题颜色
        mTabSegment.setDefaultSelectedColor(CommonUtils.getColor(R.color.white));//选中标题颜色

        simplePagerAdapter = new SimplePagerAdapter(getSupportFragmentManager(), mFragments);
        contentViewPager.setAdapter(simplePagerAdapter);

        // false tells the segment not to take titles from the adapter, so the tabs added in the
        // loop above are kept.
        mTabSegment.setupWithViewPager(contentViewPager, false);

        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Hides the tab's sign-count badge, whether the tab is newly selected or selected
                // again.
                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });

        contentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change reloads the newly shown fragment with the current side. For
                // example, swiping to 已结算 after tapping 我的订单 calls updateData(1, 2).
                OrderFragment orderFragment = (OrderFragment) mFragments.get(position);
                orderFragment.updateData(clickType, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private QMUITabSegment.Tab initTab(int index) {
        // index must be in the range 0 to 3, which is what init fills.
        return new QMUITabSegment.Tab(mTitleList.get(index));
    }

    @OnClick({R.id.tvTuanDuiOrder, R.id.tvMyOrder})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTuanDuiOrder:
                // clickType is set first so that the refresh below uses it; the button backgrounds
                // and colours are swapped to mark team orders as chosen.
                clickType = 0;
                tvTuanDuiOrder.setBackgroundResource(R.drawable.order_top_left_checked);
                tvTuanDuiOrder.setTextColor(Color.parseColor("#ffff4444"));
                tvMyOrder.setBackgroundResource(R.drawable.order_top_right_normal);
                tvMyOrder.setTextColor(Color.parseColor("#ffffff"));
                // Only the page on screen is refreshed now; other pages get the new side when they
                // are selected.
                OrderFragment orderFragment = (OrderFragment) mFragments.get(contentViewPager.getCurrentItem());
                orderFragment.updateData(clickType, contentViewPager.getCurrentItem());
                break;
            case R.id.tvMyOrder:
                // Mirror of the team branch: marks the user's own orders as chosen and refreshes
                // the current page with 1.
                clickType = 1;
                tvTuanDuiOrder.setBackgroundResource(R.drawable.order_top_left_normal);
                tvTuanDuiOrder.setTextColor(Color.parseColor("#ffffff"));
                tvMyOrder.setBackgroundResource(R.drawable.order_top_right_checked);
                tvMyOrder.setTextColor(Color.parseColor("#ffff4444"));
                OrderFragment orderFragment1 = (OrderFragment) mFragments.get(contentViewPager.getCurrentItem());
                orderFragment1.updateData(clickType, contentViewPager.getCurrentItem());
                break;
        }
    }

    /**
     * 沉浸状态栏
     */
    private void initTopPadd() {
        // Status bar height in pixels from QMUI; it becomes the top margin below.
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());

        // The height is a fixed 50dp converted to pixels. LinearLayout.LayoutParams are used, so
        // rlTop is expected to sit inside a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusBarHeight, 0, 0);
        rlTop.setLayoutParams(params);
    }
}
