/*
 * Shows balance figures and two record tabs. Each tab is a YueFragment created with type "0" or
 * "1" and kept in the fragment manager under a tag with that same value. init registers with
 * EventBus, takes over any restored tabs by tag, loads the figures and selects tab 0; onDestroy
 * unregisters. Each YueEvent received while registered reloads the figures on the main thread.
 * Switching tabs hides both known fragments, then shows or adds the chosen one, so only one is
 * visible and each is created at most once per activity instance.
 */
package com.elrero.it.ui.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.entity.YueBean;
import com.elrero.it.event.YueEvent;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.ui.fragment.YueFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 余额
 */
@Route(path = "/project/personal_yue")
public class YueActivity extends BaseActivity {

    /**
     * Balance page with two record tabs. Each tab is a YueFragment made the first time it is
     * selected, or restored with the activity.
     */
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    @BindView(R.id.tvTotalYue)
    TextView tvTotalYue;
    @BindView(R.id.tvCashYue)
    TextView tvCashYue;
    @BindView(R.id.tvBysr)
    TextView tvBysr;
    @BindView(R.id.tvSysr)
    TextView tvSysr;

    @BindView(R.id.tvSrjl)
    TextView tvSrjl;
    @BindView(R.id.tvZcjl)
    TextView tvZcjl;

    /**
     * Support fragment manager, kept for initTab.
     */
    FragmentManager fragmentManager;

    /**
     * Null until its tab is first selected or restored; the tag used for it matches the number in
     * its name.
     */
    YueFragment yueFragment0;
    YueFragment yueFragment1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yue;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initTopPadd();
        // Needed for onEvent to receive YueEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        fragmentManager = getSupportFragmentManager();
        // On recreation the manager has already restored the tabs, so those are taken over.
        yueFragment0 = (YueFragment) fragmentManager.findFragmentByTag("0");
        yueFragment1 = (YueFragment) fragmentManager.findFragmentByTag("1");
        getYue();
        // Tab 0 is selected on every start; after recreation, the restored fragment is shown
        // instead of a new one being added.
        initTab(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread; each event starts a fresh fetch of the figures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YueEvent event) {
        getYue();
    }

    private void initTopPadd() {
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusBarHeight, 0, 0);
        rlTop.setLayoutParams(params);
    }

    /**
     * The two tab labels switch tabs; the toolbar action opens the rules page with only a title,
     * and the confirm view opens the cash screen.
     */
    @OnClick({R.id.tvSrjl, R.id.tvZcjl, R.id.toolbar_right, R.id.tvSure})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right:
                ARouter.getInstance().build("/project/web_content")
                        .withString("web_title", "提现规则")
                        .navigation();
                break;
            case R.id.tvSure:
                ARouter.getInstance().build("/project/personal_cash").navigation();
                break;
            case R.id.tvSrjl:
                initTab(0);
                break;
            case R.id.tvZcjl:
                initTab(1);
                break;
            default:
                break;
        }
    }


    private void initTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both known tabs are hidden first, so the chosen one ends up the only visible one.
        if (null != yueFragment0) {
            transaction.hide(yueFragment0);
        }
        if (null != yueFragment1) {
            transaction.hide(yueFragment1);
        }

        switch (position) {
            case 0:
                if (null == yueFragment0) {
                    yueFragment0 = YueFragment.getInstance("0");
                    // Added with tag "0", so findFragmentByTag finds it after recreation.
                    transaction.add(R.id.frame, yueFragment0, "0");
                } else {
                    transaction.show(yueFragment0);
                }
                // The selected label gets the highlight colour and the other the plain one.
                tvSrjl.setTextColor(Color.parseColor("#FF4444"));
                tvZcjl.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                if (null == yueFragment1) {
                    yueFragment1 = YueFragment.getInstance("1");
                    transaction.add(R.id.frame, yueFragment1, "1");
                } else {
                    transaction.show(yueFragment1);
                }
                tvSrjl.setTextColor(Color.parseColor("#333333"));
                tvZcjl.setTextColor(Color.parseColor("#FF4444"));
                break;
            default:
                break;
        }

        // Commits even after the state has been saved, e.g. for a click after onSaveInstanceState;
        // such a change can be lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
    }

    private void getYue() {
        // Only the summary fields of the reply are used, and they are shown as text just as
        // received.
        YtzRequest.getYue(getRequestId(), 0, "0", new ResultCallBack<ResultBean<YueBean>>() {
            @Override
            public void onSuccess(ResultBean<YueBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    YueBean yueBean = result.getData();
                    // A reply without data leaves the figures as they were.
                    if (null != yueBean) {
                        tvTotalYue.setText(yueBean.getTotal());
                        tvCashYue.setText(yueBean.getDiamond());
                        tvSysr.setText(yueBean.getMonth_last_mo());
                        tvBysr.setText(yueBean.getMonth_mo());
                    }
                }
            }
        });
    }


}
