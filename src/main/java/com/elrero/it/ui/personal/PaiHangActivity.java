/*
 * Shows a paged ranking list that can be switched between day, month and year categories. Three
 * triggers feed the same getPaiHang call: the first load in init, pull-to-refresh or load-more
 * from the refresh layout, and a tab click. The shared fields currentPage and category decide
 * which page and ranking is requested, and the reply handler checks them again when the reply
 * arrives, so a stale reply cannot overwrite newer data. Page 0 replaces the list, and later pages
 * append to the same datas list the adapter shows.
 */
package com.elrero.it.ui.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.RangeBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.YtzImageutils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/projec/paihang")
public class PaiHangActivity extends BaseActivity {
    @BindView(R.id.ivToday)
    ImageView ivToday;
    @BindView(R.id.ivMonth)
    ImageView ivMonth;
    @BindView(R.id.ivYear)
    ImageView ivYear;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tvToday)
    TextView tvToday;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvYear)
    TextView tvYear;
    /**
     * Zero-based index of the most recently requested page. It is reset to 0 on refresh and on a
     * tab change, raised by load-more, and stepped back when the latest later page fails or is
     * rejected.
     */
    private int currentPage = 0;
    /**
     * Created in init. It binds each RangeBean row and shows the empty view while datas has no
     * rows.
     */
    private BaseQuickAdapter<RangeBean, BaseViewHolder> adapter;
    /**
     * Backing list shared with the adapter. getPaiHang clears it for page 0 and appends to it for
     * later pages.
     */
    private List<RangeBean> datas = new ArrayList<>();
    /**
     * Category sent with each request. It starts as "day" to match the first tab, and onClick sets
     * it to "month" or "year".
     */
    private String category = "day";

    @Override
    public int getLayoutId() {
        return R.layout.activity_paihang;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("排行榜");
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // The ranking badge depends on the row position, not on any field of the item. Positions
        // 0, 1 and 2 show the first, second and third place images, and every other row shows its
        // 1-based rank as text, so position 3 shows "4".
        adapter = new BaseQuickAdapter<RangeBean, BaseViewHolder>(R.layout.layout_paihang_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, RangeBean item) {
                TextView tvPaiHan = helper.getView(R.id.tvPaiHan);
                ImageView ivPaiHang = helper.getView(R.id.ivPaiHang);
                // Both views have their visibility set on every branch because holders are
                // recycled. Without that, a holder reused from a top-three row would keep its
                // image visible.
                if (helper.getLayoutPosition() == 0) {
                    ivPaiHang.setVisibility(View.VISIBLE);
                    tvPaiHan.setVisibility(View.GONE);
                    ivPaiHang.setImageResource(R.mipmap.icon_num_one);
                } else if (helper.getLayoutPosition() == 1) {
                    ivPaiHang.setVisibility(View.VISIBLE);
                    tvPaiHan.setVisibility(View.GONE);
                    ivPaiHang.setImageResource(R.mipmap.icon_num_two);
                } else if (helper.getLayoutPosition() == 2) {
                    ivPaiHang.setVisibility(View.VISIBLE);
                    tvPaiHan.setVisibility(View.GONE);
                    ivPaiHang.setImageResource(R.mipmap.icon_num_three);
                } else {
                    ivPaiHang.setVisibility(View.GONE);
                    tvPaiHan.setVisibility(View.VISIBLE);
                    tvPaiHan.setText((helper.getLayoutPosition() + 1) + "");
                }
                QMUIRadiusImageView ivHead = helper.getView(R.id.ivHead);
                YtzImageutils.setHeadImage(ivHead, item.getLogo());
                helper.setText(R.id.tvName, item.getNickname());
                helper.setText(R.id.tvFenSiNum, item.getFriend());
                helper.setText(R.id.tvAddress, item.getAddress());
            }
        };
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. If that request fails or is rejected,
                // getPaiHang steps it back, so the next load-more retries the same page.
                currentPage++;
                getPaiHang(category);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 0;
                // Clears a no-more-data state left by an earlier load-more, so paging works again
                // once the list restarts at page 0.
                refreshLayout.setNoMoreData(false);
                getPaiHang(category);
            }
        });
        rcv.setAdapter(adapter);
        // Inflated with a null parent. The adapter shows it while datas is empty, including after
        // a page-0 reply with no rows.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data, null, false);
        adapter.setEmptyView(emptyView);
        getPaiHang(category);
    }

    /**
     * Each tab marks itself with the red text colour and red arrow and greys out the other two,
     * then sets the category for the next request.
     */
    @OnClick({R.id.llToday, R.id.llMonth, R.id.llYear})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.llToday:
                tvToday.setTextColor(Color.parseColor("#ffff4444"));
                ivToday.setImageResource(R.mipmap.icon_paihang_down_red);
                tvMonth.setTextColor(Color.parseColor("#ff999999"));
                ivMonth.setImageResource(R.mipmap.icon_paihang_down_gray);
                tvYear.setTextColor(Color.parseColor("#ff999999"));
                ivYear.setImageResource(R.mipmap.icon_paihang_down_gray);
                category = "day";
                break;
            case R.id.llMonth:
                tvToday.setTextColor(Color.parseColor("#ff999999"));
                ivToday.setImageResource(R.mipmap.icon_paihang_down_gray);
                tvMonth.setTextColor(Color.parseColor("#ffff4444"));
                ivMonth.setImageResource(R.mipmap.icon_paihang_down_red);
                tvYear.setTextColor(Color.parseColor("#ff999999"));
                ivYear.setImageResource(R.mipmap.icon_paihang_down_gray);
                category = "month";
                break;
            case R.id.llYear:
                tvToday.setTextColor(Color.parseColor("#ff999999"));
                ivToday.setImageResource(R.mipmap.icon_paihang_down_gray);
                tvMonth.setTextColor(Color.parseColor("#ff999999"));
                ivMonth.setImageResource(R.mipmap.icon_paihang_down_gray);
                tvYear.setTextColor(Color.parseColor("#ffff4444"));
                ivYear.setImageResource(R.mipmap.icon_paihang_down_red);
                category = "year";
                break;
            default:
                break;
        }
        // Any tab click, including one on the tab already selected, restarts at page 0, re-enables
        // load-more and fetches again. The reply then replaces the list.
        currentPage = 0;
        refreshLayout.setNoMoreData(false);
        getPaiHang(category);
    }

    /**
     * Requests page currentPage for the given category. The reply is merged according to the page
     * and category it was sent with; a failed or rejected later page steps currentPage back.
     */
    private void getPaiHang(final String category) {
        // The page is captured now because currentPage may change before the reply arrives. The
        // callbacks compare this copy with the live fields.
        final int page = currentPage;
        YtzRequest.getPaiHang(getRequestId(), page, category, new ResultCallBack<ResultBean<List<RangeBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<RangeBean>> result) {
                // Both finish calls run whatever the result, so the refresh header or load-more
                // footer stops spinning even when the reply is then dropped.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (HttpResultHandler.handler(getContext(), result)) {
                    // A reply for a tab no longer selected, or for a page after the list was reset,
                    // is dropped.
                    if (!category.equals(PaiHangActivity.this.category) || page > currentPage) {
                        return;
                    }
                    List<RangeBean> rangeBeans = result.getData();
                    // Page 0 clears the list and shows whatever came back, possibly nothing. A
                    // later page with no rows keeps the list as it is and switches the footer to
                    // its no-more-data state instead of appending.
                    if (page == 0) {
                        datas.clear();
                        if (rangeBeans != null) datas.addAll(rangeBeans);
                        adapter.setNewData(datas);
                    } else {
                        if (rangeBeans == null || rangeBeans.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            datas.addAll(rangeBeans);
                            adapter.setNewData(datas);
                        }
                    }
                } else if (category.equals(PaiHangActivity.this.category) && page > 0 && page == currentPage) {
                    // A rejected reply for the latest load-more page of the current tab undoes the
                    // increment made in onLoadMore. For example, with currentPage 3, a rejected
                    // reply for page 3 sets it back to 2. Page 0 is never stepped below zero.
                    currentPage--;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Applies the same step-back as for a rejected reply, after the base class has
                // handled the failure. A failure for page 0, for an older page or for another tab
                // leaves currentPage alone.
                if (category.equals(PaiHangActivity.this.category) && page > 0 && page == currentPage) currentPage--;
            }
        });
    }


}
