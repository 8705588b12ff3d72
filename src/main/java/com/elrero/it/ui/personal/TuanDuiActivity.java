/*
 * Shows a paged team list with three summary counts, fetched through getTuanDui on start, on
 * pull-to-refresh and on load-more. The refresh listener resets currentPage to 0, and load-more
 * raises it before each request. getTuanDui captures that page; its callback replaces the list for
 * page 0, appends for later pages, and ends paging when a later page comes back empty. When a
 * later page fails or the handler rejects it, currentPage is stepped back, so the next load-more
 * asks for the same page again.
 */
package com.elrero.it.ui.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.entity.TuanDuiBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.YtzImageutils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other screens open it by path rather than by class.
 */
@Route(path = "/project/personal_tuandui")
public class TuanDuiActivity extends BaseActivity {
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    @BindView(R.id.TodayAdd)
    TextView tvTodayAdd;
    @BindView(R.id.tvMonthAdd)
    TextView tvMonthAdd;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;


    /**
     * Binds each entry to one row, showing its head image, nickname and creation time.
     */
    private BaseQuickAdapter<TuanDuiBean.FriendVOSEntity, BaseViewHolder> adapter;
    /**
     * Backing list given to the adapter; it is cleared and refilled in place, so the adapter
     * always holds this same list.
     */
    private List<TuanDuiBean.FriendVOSEntity> datas = new ArrayList<>();
    /**
     * Zero-based page index. It is reset to 0 on refresh and increased before each load-more
     * request, and stepped back when that request fails or is rejected.
     */
    private int currentPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuandui;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        initTopPadd();

        rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<TuanDuiBean.FriendVOSEntity, BaseViewHolder>(R.layout.layout_tuandui_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, TuanDuiBean.FriendVOSEntity item) {
                QMUIRadiusImageView ivHead = helper.getView(R.id.ivHead);
                YtzImageutils.setHeadImage(ivHead, item.getLogo());
                helper.setText(R.id.tvNickName, item.getNickname());
                helper.setText(R.id.tvTime, item.getCreatetime());

            }
        };
        rcv.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so getTuanDui asks for the next page; e.g. after pages
                // 0 and 1 have loaded, it becomes 2.
                currentPage++;
                getTuanDui();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 0;
                // Clears the no-more-data state that an earlier empty page set, so load-more works
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                getTuanDui();
            }
        });
        // The adapter shows this view while datas is empty.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data, null, false);
        adapter.setEmptyView(emptyView);
        getTuanDui();

    }

    /**
     * Gives the top bar a height of 50dp and a top margin equal to the status bar height, so it
     * sits below the status bar.
     */
    private void initTopPadd() {
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusBarHeight, 0, 0);
        rlTop.setLayoutParams(params);
    }


    /**
     * 团队累积
     */
    private void getTuanDui() {
        // Captured so the callback knows which page it answered, even if currentPage changes while
        // the request is in flight.
        final int page = currentPage;
        YtzRequest.getGroup(getRequestId(), page, new ResultCallBack<ResultBean<TuanDuiBean>>() {
            @Override
            public void onSuccess(ResultBean<TuanDuiBean> result) {
                // Both indicators are stopped whatever the result, since this one callback serves
                // refresh and load-more alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (HttpResultHandler.handler(getContext(), result)) {
                    // A later page that comes back after a refresh reset the list is dropped.
                    if (page > currentPage) {
                        // E.g. load-more asked for page 2, then a refresh set currentPage to 0;
                        // the page-2 reply has 2 > 0 and is ignored.
                        return;
                    }
                    TuanDuiBean tuanDuiBean = result.getData();
                    if (null != tuanDuiBean) {
                        // The summary counts are updated from every accepted page, not only page
                        // 0.
                        tvTodayAdd.setText(tuanDuiBean.getToday_man());
                        tvMonthAdd.setText(tuanDuiBean.getMonth_man());
                        tvTotal.setText(tuanDuiBean.getGroup_num());
                        List<TuanDuiBean.FriendVOSEntity> friendBeans = result.getData().getFriendVOS();

                        // Page 0 replaces the list, and a null list leaves it empty so the empty
                        // view shows.
                        if (page == 0) {
                            datas.clear();
                            if (friendBeans != null) {
                                datas.addAll(friendBeans);
                            }

                            adapter.setNewData(datas);
                        } else {
                            // An empty later page ends paging; currentPage keeps that page number
                            // until the next refresh resets it.
                            if (friendBeans == null || friendBeans.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                datas.addAll(friendBeans);
                                adapter.setNewData(datas);
                            }
                        }
                    }

                } else if (page > 0 && page == currentPage) {
                    // Only a later page that is still current is undone; page 0 stays at 0, and a
                    // page overtaken by a refresh is left alone. E.g. if load-more moved 1 to 2
                    // and the page-2 reply is rejected, currentPage returns to 1.
                    currentPage--;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Same undo rule as for a rejected reply, applied after the base failure handling.
                if (page > 0 && page == currentPage) currentPage--;
            }
        });
    }

}
