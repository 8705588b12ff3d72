/*
 * Shows the signed-in user's profile card on a pull-to-refresh screen and routes taps on its rows
 * to other screens. init registers the fragment with EventBus and loads the user data once. Later
 * loads come from a pull-to-refresh or from an UpdatePersonalDataEvent, and every load goes
 * through getUserData. Each successful load stores the returned UserBean in userBean. The click
 * handler reads userBean to gate the balance and task rows and to get the QQ group number, so
 * those three rows do nothing until a load has succeeded. onDestroy unregisters from EventBus,
 * pairing with the registration in init.
 */
package com.elrero.it.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.base.BaseFragment;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.entity.UserBean;
import com.elrero.it.event.UpdatePersonalDataEvent;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.Tools;
import com.elrero.it.utils.YtzImageutils;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.MyUtils;
import com.me.commlib.view.CircleImageView;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvRealStatus)
    TextView tvRealStatus;
    @BindView(R.id.tvTodayYj)
    TextView tvTodayYj;
    @BindView(R.id.tvDaiFanYj)
    TextView tvDaiFanYj;
    @BindView(R.id.tvYiFanYj)
    TextView tvYiFanYj;
    @BindView(R.id.ivMineJibie)
    ImageView ivMineJibie;

    /**
     * Holds the user record from the last successful load. It is null until then and is replaced
     * on every later success.
     */
    private UserBean userBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The @Subscribe method below only receives events while the fragment is registered here.
        // onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        getUserData();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserData();
            }
        });
        // Only refresh is used on this screen, so load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so getUserData can update the views directly. Any
     * UpdatePersonalDataEvent reloads the whole profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePersonalDataEvent event) {
        getUserData();
    }

    /**
     * One handler covers every tappable row, and the switch dispatches on the clicked view's id.
     * Most rows just open an ARouter path. The official-notice and about-us rows open the same web
     * content path with a different web_title extra.
     */
    @OnClick({R.id.rlHead,R.id.rlPaiHang,R.id.rlTask,R.id.rlAboutAUs,R.id.rlFeedback,R.id.rlGuanFang,
            R.id.rlJoinGroup,R.id.rlKefu,R.id.rlProblem,R.id.rlSet,R.id.llOrder,R.id.llYue, R.id.llTuanDui,R.id.rlXinshou,R.id.llYaoqing})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlSet:
                ARouter.getInstance().build("/project/setting").navigation();
                break;
            case R.id.rlHead:
                ARouter.getInstance().build("/project/personal").navigation();
                break;
            case R.id.rlXinshou:
                ARouter.getInstance().build("/project/xinshou_zhiyin").navigation();
                break;
            case R.id.llOrder:
                ARouter.getInstance().build("/project/personal_order").navigation();
                break;
            case R.id.rlFeedback:
                ARouter.getInstance().build("/project/personal_feedback").navigation();
                break;

            case R.id.rlGuanFang:
                ARouter.getInstance()
                        .build("/project/web_content")
                        .withString("web_title", "官方公告")
                        .navigation();
                break;
            case R.id.rlAboutAUs:
                ARouter.getInstance()
                        .build("/project/web_content")
                        .withString("web_title", "关于我们")
                        .navigation();
                break;
            case R.id.rlProblem:
                ARouter.getInstance().build("/project/problem").navigation();
                break;
            case R.id.rlKefu:
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10000000000"));
                startActivity(dialIntent);
                break;

            case R.id.llTuanDui:
                ARouter.getInstance().build("/project/personal_tuandui").navigation();
                break;
            case R.id.rlPaiHang:
                ARouter.getInstance().build("/projec/paihang").navigation();
                break;
            case R.id.rlJoinGroup:
                // Does nothing until user data has loaded.
                if (userBean != null) {
                    MyUtils.joinQQGroup(userBean.getQq_no(), getContext());
                }
                break;
            case R.id.llYue:
                if (userBean == null) {
                    break;
                }
                // A finish value of "0" blocks the balance page with a warning toast. Any other
                // value, including null, opens the page.
                if ("0".equals(userBean.getFinish())){
                    MyToastUtils.showWarnToast("请先完成实名认证");
                }else {
                    ARouter.getInstance().build("/project/personal_yue").navigation();
                }
                break;
            case R.id.llYaoqing:
                ARouter.getInstance().build("/project/personal_yaoqing").navigation();
                break;
            case R.id.rlTask:
                if (userBean == null) {
                    break;
                }
                // Works the same way as the balance gate, but on level: "0" shows a warning toast,
                // and any other value opens the task page.
                if ("0".equals(userBean.getLevel())){
                    MyToastUtils.showWarnToast("请先升级成为代理");
                }else {
                    ARouter.getInstance().build("/project/personal_mytask").navigation();
                }
                break;
        }
    }

    /**
     * Fetches the user record and fills the header views. Every path stops the refresh spinner:
     * the not-logged-in early return here, and the first line of onSuccess.
     */
    public void getUserData() {
        // When not logged in, no request is made. finishRefresh is still called so a
        // pull-to-refresh doesn't keep spinning.
        if (!Tools.isLogin(false)) {
            refreshLayout.finishRefresh();
            return;
        }

        YtzRequest.getUserData(getRequestId(), new ResultCallBack<ResultBean<UserBean>>() {
            @Override
            public void onSuccess(ResultBean<UserBean> result) {
                // Called before the result check, so the spinner stops whether or not the server
                // accepted the request.
                refreshLayout.finishRefresh();
                // userBean is replaced and the views are updated only when
                // HttpResultHandler.handler accepts the result. A rejected result leaves the
                // previous data on screen.
                if (HttpResultHandler.handler(getContext(), result)) {
                    userBean = result.getData();
                    YtzImageutils.setHeadImage(ivHead, userBean.getLogo());
                    tvId.setText("Id：" + userBean.getId());
                    tvNickName.setText(userBean.getNickname());
                    // Any finish value other than "0", including null, is shown as verified.
                    if ("0".equals(userBean.getFinish())) {
                        tvRealStatus.setText("未实名");
                    } else {
                        tvRealStatus.setText("已实名");
                    }

                    tvTodayYj.setText(userBean.getToday_money());
                    tvDaiFanYj.setText(userBean.getPre_money());
                    tvYiFanYj.setText(userBean.getRe_money());

                    // Levels "0" to "4" each map to a badge icon. Any other value leaves the icon
                    // as it was.
                    if ("0".equals(userBean.getLevel())){
                        ivMineJibie.setImageResource(R.mipmap.icon_mine_jibie);
                    }else if ("1".equals(userBean.getLevel())){
                        ivMineJibie.setImageResource(R.mipmap.icon_chuangke);
                    }else if ("2".equals(userBean.getLevel())){
                        ivMineJibie.setImageResource(R.mipmap.icon_qyyys);
                    }else if ("3".equals(userBean.getLevel())){
                        ivMineJibie.setImageResource(R.mipmap.icon_shijizongjian);
                    }else if ("4".equals(userBean.getLevel())){
                        ivMineJibie.setImageResource(R.mipmap.icon_shengjijingli);
                    }
                }
            }
        });
    }
}
