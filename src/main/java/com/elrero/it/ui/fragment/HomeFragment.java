/*
 * Builds the home screen as a scrollable tab strip over a view pager, both filled from the
 * categories in the home data response. init registers with EventBus, pads the top bar, requests
 * the data and styles the tab strip. The tabs and pages appear only when the response callback
 * runs. That callback resets the tabs, rebuilds parallel lists of titles and pages, installs a
 * pager adapter, then binds the tabs to the pager. The first page is always a TuiJianFragment;
 * each later page is a HomeGoodsFragment built from its category name. The EventBus registration
 * made in init is removed in onDestroy.
 */
package com.elrero.it.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.adapter.SimplePagerAdapter;
import com.elrero.it.base.BaseFragment;
import com.elrero.it.entity.FenLeiBean;
import com.elrero.it.entity.HomeBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.event.HomeUpdateEvent;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.Tools;
import com.me.commlib.utils.CommonUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tabHome)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    QMUIViewPager contentViewPager;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    /**
     * Kept parallel with mFragments: index i in each list is tab i. Both lists are replaced with
     * new ones on every accepted response.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // EventBus's register throws for a class that has no @Subscribe method, so the empty
        // onEvent below keeps this call valid. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initTopPadd();
        // Only issues the request; the styling below applies to whatever tabs the callback adds
        // later.
        getHomeData();
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setIndicatorWidthAdjustContent(true);
        // Scrollable mode lets any number of category tabs scroll instead of squeezing into the
        // strip's width.
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        // Normal and selected colors are both white, so the selected tab is marked only by the
        // indicator.
        mTabSegment.setDefaultNormalColor(CommonUtils.getColor(R.color.white));
        mTabSegment.setDefaultSelectedColor(CommonUtils.getColor(R.color.white));
    }

    /**
     * Reads mTitleList, so it must only be called after that list is filled for index p.
     */
    private QMUITabSegment.Tab initTab(int p) {
        return new QMUITabSegment.Tab(mTitleList.get(p));
    }


    @OnClick({R.id.llSearch, R.id.ivKefu})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSearch:
                // Search opens only when Tools.isLogin(true) returns true.
                if (Tools.isLogin(true)) {
                    ARouter.getInstance().build("/project/search_result").navigation();
                }
                break;
            case R.id.ivKefu:
                // ACTION_DIAL opens the dialer with the number filled in and leaves the user to
                // place the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "10000000000"));
                startActivity(intent);
                break;

        }
    }


    private void initTopPadd() {
        int statusHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext()); //获取状态栏高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusHeight, 0, 0);
        rlTop.setLayoutParams(params);
    }

    private void getHomeData() {
        YtzRequest.getHomeData(getRequestId(), new ResultCallBack<ResultBean<HomeBean>>() {
            @Override
            public void onSuccess(ResultBean<HomeBean> response) {
                if (HttpResultHandler.handler(getContext(), response)) {
                    HomeBean homeBean = response.getData();
                    if (null != homeBean) {
                        // Clears the previous tabs so a repeated response does not append a second
                        // set.
                        mTabSegment.reset();
                        mTitleList = new ArrayList<>();
                        mFragments = new ArrayList<>();
                        // getCats() must be non-null. Its size sets the number of titles, and
                        // through them the number of tabs and pages.
                        final List<FenLeiBean> cats = homeBean.getCats();
                        int i = 0;
                        for (i = 0; i < cats.size(); i++) {
                            mTitleList.add(cats.get(i).getCat_name());
                        }
                        for (i = 0; i < mTitleList.size(); i++) {
                            mTabSegment.addTab(initTab(i));
                            // Page 0 ignores its category, while its tab still shows that
                            // category's name. Example: cats A, B, C give tabs A, B, C over pages
                            // TuiJianFragment, HomeGoodsFragment for B, and HomeGoodsFragment for
                            // C.
                            if (i == 0) {
                                mFragments.add(new TuiJianFragment());
                            } else {
                                mFragments.add(HomeGoodsFragment.getInstance(cats.get(i).getCat_name()));
                            }
                        }
                        // The child fragment manager is used because the pages are nested inside
                        // this fragment.
                        contentViewPager.setAdapter(new SimplePagerAdapter(getChildFragmentManager(), mFragments));
                        // Passing false makes the strip keep the tabs added above rather than
                        // taking titles from the pager adapter. Tab i then drives page i because
                        // both lists share the same order.
                        mTabSegment.setupWithViewPager(contentViewPager, false);
                        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(int index) {
                                // Selecting or reselecting a tab hides its sign count badge.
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

                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init. A fragment left registered would keep receiving
        // events after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives HomeUpdateEvent on the main thread and currently does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeUpdateEvent event) {
    }
}
