/*
 * Shows a paged list of orders, filtered by an order type and a status tab, with pull-to-refresh
 * and load-more. getInstance packs the tab position and the type into the fragment arguments. init
 * reads them back, turns the position into a tk_status code, builds the adapter over the shared
 * datas list and requests page 0. Refresh, load-more and updateData all go through getOrderList,
 * which keeps currentPage and datas in step with the responses. updateData lets the host switch
 * the type and tab on the same fragment without recreating it.
 */
package com.elrero.it.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.elrero.it.R;
import com.elrero.it.base.BaseFragment;
import com.elrero.it.entity.OrderBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.YtzImageutils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.MyUtils;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.rcv)
    public RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<OrderBean, BaseViewHolder> adapter;

    /**
     * Tab index, which getTk_status turns into tk_status.
     */
    private int position;
    private int type;

    /**
     * Backing list that the adapter renders. getOrderList clears it for page 0 and appends later
     * pages to it.
     */
    private List<OrderBean> datas = new ArrayList<>();

    /**
     * Zero-based page index. Refresh and updateData reset it to 0, and load more increments it
     * before requesting and steps it back when that request fails or is rejected.
     */
    private int currentPage = 0;

    /**
     * Status filter sent with each request. It is recomputed whenever position changes.
     */
    private String tk_status;

    /**
     * Arguments are stored under the keys "postion" and "type", and init reads back the same keys,
     * so both sides must change together.
     */
    public static OrderFragment getInstance(int position, int type) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("postion", position);
        bundle.putInt("type", type);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        position = getArguments().getInt("postion");
        type = getArguments().getInt("type");

        tk_status = getTk_status(position);

        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows a status label, an image, the title, the total price, the creation time
        // and the trade id. Tapping the trade id copies it to the clipboard.
        adapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.layout_order_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, OrderBean item) {
                QMUIRoundButton btnStatus = helper.getView(R.id.btnStatus);
                // Only the codes "3", "12" and "13" set the label. Any other code leaves the
                // button text unchanged.
                switch (item.getTk_status()) {
                    case "3":
                        btnStatus.setText("已结算");
                        break;
                    case "12":
                        btnStatus.setText("已付款");
                        break;
                    case "13":
                        btnStatus.setText("已失效");
                        break;
                }

                ImageView ivImage = helper.getView(R.id.ivImage);
                YtzImageutils.setGoodsImage(ivImage, item.getPic());

                helper.setText(R.id.tvName, item.getItem_title());
                helper.setText(R.id.tvTotal, "¥ " + item.getAlipay_total_price());
                helper.setText(R.id.tvTime, item.getCreate_time());
                helper.setText(R.id.tvOrderId, "订单号：" + item.getTrade_id());
                helper.getView(R.id.tvOrderId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.copyText(getContext(), item.getTrade_id());
                        MyToastUtils.showSuccessToast("已复制到剪切板");
                    }
                });
            }
        };


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and getOrderList steps it back if that
                // page fails or is rejected.
                currentPage++;
                getOrderList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 0;
                // Clears an earlier end-of-data state so load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
                getOrderList();
            }
        });

        rcv.setAdapter(adapter);

        // The adapter shows this view whenever datas is empty, for example after page 0 returns no
        // orders.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data, null, false);
        adapter.setEmptyView(emptyView);

        getOrderList();
    }

    /**
     * Maps tabs 0, 1, 2 and 3 to the status codes "0", "12", "3" and "13". Any other position
     * gives an empty string.
     */
    private String getTk_status(int selectPosition) {
        String tk="";
        switch (selectPosition) {
            case 0:
                tk = "0";
                break;
            case 1:
                tk = "12";
                break;
            case 2:
                tk = "3";
                break;
            case 3:
                tk = "13";
                break;

        }
        return tk;
    }

    private void getOrderList() {
        // Captures the page this request is for, so the callbacks can tell whether currentPage has
        // moved on since. For example, on page 2 a load-more makes it 3. If that request fails, 3
        // equals currentPage, so it drops back to 2. If a refresh has reset currentPage to 0 in
        // the meantime, nothing is undone.
        final int page = currentPage;
        YtzRequest.getOrderList(getRequestId(), "" + type, page,tk_status ,new ResultCallBack<ResultBean<List<OrderBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<OrderBean>> result) {
                // Both indicators are stopped on every answered request, because the request may
                // have come from either a refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (HttpResultHandler.handler(getContext(), result)) {
                    List<OrderBean> orderBeans = result.getData();
                    // Page 0 replaces the list, an empty one showing the empty view. Later pages
                    // append, and an empty or null page marks the end of the data.
                    if (currentPage == 0) {
                        datas.clear();
                        if (orderBeans != null) datas.addAll(orderBeans);
                        adapter.setNewData(datas);
                    } else {
                        if (orderBeans == null || orderBeans.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            datas.addAll(orderBeans);
                            adapter.setNewData(datas);
                        }
                    }
                } else if (page > 0 && page == currentPage) currentPage--;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Runs the base failure handling, then applies the same page rollback as a
                // rejected result in onSuccess.
                super.onFailure(errorCode, msg);
                if (page > 0 && page == currentPage) currentPage--;
            }
        });
    }

    /**
     * Switches the filter in place and reloads from page 0. It also resets the end-of-data flag,
     * the same way a refresh does.
     */
    public void updateData(int type, int position) {
        this.type = type;
        this.position = position;
        tk_status=getTk_status(position);
        currentPage = 0;
        refreshLayout.setNoMoreData(false);
        getOrderList();
    }
}
