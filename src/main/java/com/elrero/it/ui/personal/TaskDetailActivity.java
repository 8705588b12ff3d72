/*
 * Shows a paged list of entries for the scene passed in the intent, each row with an avatar, a
 * nickname and a creation time. Pull-to-refresh resets currentPage to 0 and load-more advances it,
 * and both then call getTaskDetail, which captures the page number at request time. Its callback
 * compares that captured page with currentPage to drop stale responses and to step the counter
 * back when the newest later page fails. This keeps the counter and the list in step even when
 * requests overlap. Page 0 replaces the list, and a later page either appends its items or ends
 * paging when it is empty.
 */
package com.elrero.it.ui.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.base.BaseRefreshActivity;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.entity.TaskListBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.YtzImageutils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/project/personal_task_detail")
public class TaskDetailActivity extends BaseRefreshActivity {

    /**
     * Intent extra key under which callers pass the scene value.
     */
    public static final String SCENE = "scene";
    private BaseQuickAdapter<TaskListBean, BaseViewHolder> adapter;
    private List<TaskListBean> datas = new ArrayList<>();

    private String scene;
    /**
     * Zero-based and 0 by default, so the first request, sent from init, asks for page 0.
     */
    private int currentPage;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("任务详情");
        scene = getIntent().getStringExtra(SCENE);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // Each row copies fields straight from its bean; the avatar is loaded through
        // YtzImageutils.
        adapter = new BaseQuickAdapter<TaskListBean, BaseViewHolder>(R.layout.layout_tuandui_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, TaskListBean item) {
                QMUIRadiusImageView ivHead = helper.getView(R.id.ivHead);
                YtzImageutils.setHeadImage(ivHead, item.getLogo());
                helper.setText(R.id.tvNickName, item.getNickname());
                helper.setText(R.id.tvTime, item.getCreatetime());
            }
        };
        rcv.setAdapter(adapter);
        // The first load starts before the refresh listener is set, with currentPage still 0.
        getTaskDetail();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request, so the request asks for the next
                // page. For example, after page 1, load-more requests page 2. A failed or rejected
                // page steps the counter back.
                currentPage++;
                getTaskDetail();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 0;
                // Clearing the no-more-data flag lets load-more work again after an earlier end of
                // list.
                refreshLayout.setNoMoreData(false);
                getTaskDetail();
            }
        });
    }

    private void getTaskDetail() {
        // Captured so the callback knows which page it answers, even if currentPage changes while
        // the request is in flight.
        final int page = currentPage;
        YtzRequest.getTaskDetail(getRequestId(), scene, page, new ResultCallBack<ResultBean<List<TaskListBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<TaskListBean>> result) {
                // Both loading indicators are stopped on every successful callback, whichever
                // gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (HttpResultHandler.handler(getContext(), result)) {
                    // A later page that comes back after a refresh reset the list is dropped.
                    if (page > currentPage) {
                        return;
                    }
                    List<TaskListBean> taskListBeans = result.getData();
                    // A refresh clears and refills the list, so a null or empty first page leaves
                    // it empty. For example, page 0 with 5 items shows exactly those 5.
                    if (page == 0) {
                        datas.clear();
                        if (taskListBeans != null) datas.addAll(taskListBeans);
                        adapter.setNewData(datas);
                    } else {
                        // An empty later page ends paging; currentPage keeps that page's number
                        // until a refresh resets it.
                        if (taskListBeans == null || taskListBeans.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            datas.addAll(taskListBeans);
                            adapter.setNewData(datas);
                        }
                    }
                } else if (page > 0 && page == currentPage) {
                    // A rejected result rolls back only if it is still the newest later page. For
                    // example, with currentPage at 3, a rejected page 3 returns the counter to 2,
                    // so the next load-more asks for page 3 again. A rejected page 0, or a page
                    // that a refresh has overtaken, leaves the counter alone.
                    currentPage--;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Transport failures get the same rollback rule, after the superclass's own
                // failure handling.
                if (page > 0 && page == currentPage) currentPage--;
            }
        });
    }

}
