/*
 * Lists balance records of one type in a pull-to-refresh list that loads page by page. getInstance
 * stores the type in the arguments, and init reads it, registers with EventBus and loads page 0.
 * Refresh, a YueEvent and load-more all go through getYue, which replaces the list on page 0,
 * appends on later pages and marks the end when a later page is empty. currentPage is the state
 * shared by these callers and the response handler.
 */
package com.elrero.it.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.elrero.it.R;
import com.elrero.it.base.BaseFragment;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.entity.YueBean;
import com.elrero.it.event.YueEvent;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YueFragment extends BaseFragment {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    private BaseQuickAdapter<YueBean.InfoVOListEntity, BaseViewHolder> adapter;
    private List<YueBean.InfoVOListEntity> datas = new ArrayList<>();
    /**
     * Page 0 is the first page. Refresh and YueEvent reset it, and load-more increments it before
     * requesting and steps it back when that request fails or is rejected.
     */
    private int currentPage = 0;

    private String type;

    /**
     * Create the fragment with this factory; init calls getArguments().getString, so a fragment
     * created any other way has no arguments to read.
     */
    public static YueFragment getInstance(String type) {
        YueFragment yueFragment = new YueFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        yueFragment.setArguments(bundle);
        return yueFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_refresh_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        type = getArguments().getString("type");
        // Registration happens in init and unregistration in onDestroy, so YueEvent posts reach
        // this fragment for that whole span.
        EventBus.getDefault().register(this);

        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<YueBean.InfoVOListEntity, BaseViewHolder>(R.layout.layout_yue_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, YueBean.InfoVOListEntity item) {
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvMoney, item.getMoney());
                helper.setText(R.id.tvTime, item.getCreatetime());
            }
        };
        rcv.setAdapter(adapter);


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, so getYue sends the next page number.
                currentPage = currentPage + 1;
                getYue(type);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 0;
                // Clears the no-more-data state that an earlier empty page set, so load-more works
                // again.
                refreshLayout.setNoMoreData(false);
                getYue(type);
            }
        });


        // The adapter shows this view whenever the list is empty, for example when page 0 returns
        // no records.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data, null, false);
        adapter.setEmptyView(emptyView);


        getYue(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YueEvent event) {
        currentPage = 0;
        refreshLayout.setNoMoreData(false);
        getYue(type);
    }

    /**
     * 获取余额列表
     */
    private void getYue(String type) {
        // The page is captured so the callbacks can tell whether currentPage has moved since this
        // request was sent.
        final int page = currentPage;
        YtzRequest.getYue(getRequestId(), page, type, new ResultCallBack<ResultBean<YueBean>>() {
            @Override
            public void onSuccess(ResultBean<YueBean> result) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (HttpResultHandler.handler(getContext(), result)) {
                    YueBean yueBean = result.getData();
                    if (yueBean != null) {
                        List<YueBean.InfoVOListEntity> infoBeans = result.getData().getInfoVOList();
                        // This branch reads currentPage when the response arrives. On page 0,
                        // datas is cleared even when infoBeans is null; later pages append, and an
                        // empty later page ends paging through finishLoadMoreWithNoMoreData.
                        if (currentPage == 0) {
                            datas.clear();
                            if (infoBeans != null) {
                                datas.addAll(infoBeans);
                            }
                            adapter.setNewData(datas);
                        } else {
                            if (infoBeans == null || infoBeans.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                datas.addAll(infoBeans);
                                adapter.setNewData(datas);
                            }
                        }
                    }
                } else if (page > 0 && page == currentPage) currentPage--;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failure undoes the increment under the same rule, so the next load-more asks
                // for the same page again.
                if (page > 0 && page == currentPage) currentPage--;
            }
        });
    }
}
