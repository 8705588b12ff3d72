/*
 * Shows a paged, sortable list of goods that match the keyword passed to getInstance. init wires
 * the adapter, the four sort buttons and pull-to-refresh/load-more, then starts the first search.
 * Every request goes through searchGoods, whose callback merges replies into datas, the list the
 * adapter displays. Three fields are shared across all these paths: sort, currentPage and datas.
 * Sort buttons and refresh reset currentPage to 0 before searching, and load-more raises it, so a
 * reply is either a replacement or an append. Tapping a row opens the goods detail route, but only
 * when Tools.isLogin(true) returns true.
 */
package com.elrero.it.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.base.BaseFragment;
import com.elrero.it.entity.GoodsBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.Tools;
import com.elrero.it.utils.YtzImageutils;
import com.elrero.it.view.PriceUpDownView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.pdXiaoLiang)
    PriceUpDownView pdXiaoLiang;
    @BindView(R.id.pdJiaGe)
    PriceUpDownView pdJiaGe;
    @BindView(R.id.pdYongjin)
    PriceUpDownView pdYongjin;
    @BindView(R.id.pdYongjinBili)
    PriceUpDownView pdYongjinBili;

    /**
     * Read from the arguments in init and sent unchanged with every search, whatever the sort or
     * page.
     */
    private String keyWords;

    private BaseQuickAdapter<GoodsBean, BaseViewHolder> adapter;
    /**
     * Backs the adapter from construction onward, and each setNewData hands back this same list.
     * Page-0 replies replace its contents and later pages append to it. The row click handler
     * indexes into it by adapter position, so the two must stay the same list.
     */
    private List<GoodsBean> datas=new ArrayList<>();
    /**
     * Zero-based page sent with each search; every sort change or refresh resets it to 0, and a
     * failed or rejected load-more steps it back.
     */
    private int currentPage=0;
    /**
     * Key used by the first search in init, before any sort button is pressed. Every sort callback
     * in initPaiXu overwrites it.
     */
    private String sort="total_sales_des";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tuijian;
    }

    /**
     * The "keyWords" key must match the one init reads. Passing it through setArguments lets the
     * framework restore it if the fragment is recreated.
     */
    public static HomeGoodsFragment getInstance(String keyWords){
        HomeGoodsFragment homeGoodsFragment = new HomeGoodsFragment();
        Bundle bundle=new Bundle();
        bundle.putString("keyWords",keyWords);
        homeGoodsFragment.setArguments(bundle);
        return homeGoodsFragment;
    }
    @Override
    public void init(Bundle savedInstanceState) {
        // Expects the fragment to have been built through getInstance, so that the arguments
        // Bundle exists.
        keyWords=getArguments().getString("keyWords");
        pdXiaoLiang.setNowUp(2);
        initPaiXu();
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.layout_goods_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsBean item) {
                TextView tvYuanJia = helper.getView(R.id.tvYuanJia);
                // Set on every bind because rows are recycled. Strike-through is added to the
                // paint's existing flags.
                tvYuanJia.getPaint().setFlags(tvYuanJia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ImageView ivGoods = helper.getView(R.id.ivGoods);
                YtzImageutils.setGoodsImage(ivGoods, item.getPict_url());
                helper.setText(R.id.tvGoodsName, item.getTitle());
                helper.setText(R.id.tvYuanJia, "¥" + item.getZk_final_price());
                helper.setText(R.id.tvQuan, "¥" + item.getCoupon_amount());
                helper.setText(R.id.tvQuanHou, "¥  " + item.getCoupon_price());//卷后价
                helper.setText(R.id.tvMonth,"月销量"+item.getVolume()+"件");
                helper.setText(R.id.tvYongjin,"佣金"+item.getPub_share_pre_fee());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position maps straight onto datas because the adapter adds no header
                // rows.
                if (Tools.isLogin(true)) {
                    ARouter.getInstance().build("/project/goods_detail").withString("goods_id", datas.get(position).getNum_iid()).navigation();
                }
            }
        });
        rcv.setAdapter(adapter);
        // Inflated without a parent. The adapter shows it while datas is empty, for example after
        // a page-0 reply whose data is null.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data, null, false);
        adapter.setEmptyView(emptyView);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request; onSuccess treats any nonzero page as an
                // append, and a failed or rejected one steps it back.
                currentPage++;
                searchGoods(keyWords, sort);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // Initial load: page 0 with the default sort key.
        searchGoods(keyWords, sort);
    }

    /**
     * 搜索商品
     * @param searchContent
     */
    private void searchGoods(String searchContent,String sort) {
        Log.i("tag", "sort:" + sort);
        // Snapshot of the page this request asks for, because currentPage can change before the
        // reply arrives. Example: load-more sends page 1, then a sort tap resets currentPage to 0;
        // when the page-1 reply comes back, 1 > 0, so it is dropped.
        final int page = currentPage;
        // Inside the callback, sort is this method's parameter, captured when the request was
        // sent, while HomeGoodsFragment.this.sort is the key in force now.
        YtzRequest.searchGoods(searchContent, page, sort,new ResultCallBack<ResultBean<List<GoodsBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<GoodsBean>> result) {
                // The search is not cancelled with the fragment; a reply after onDestroy unbound
                // the views is dropped.
                if (refreshLayout == null) return;
                // Both indicators are stopped whichever gesture started the request, since the
                // callback does not track which one did.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // When the handler rejects the reply, nothing is merged, and a load-more page is
                // stepped back in the else branch below.
                if (HttpResultHandler.handler(HomeGoodsFragment.this.getContext(), result,false)) {
                    // A reply sent for an older sort, or for a later page than the list has since
                    // been reset to, is dropped.
                    if (!sort.equals(HomeGoodsFragment.this.sort) || page > currentPage) return;
                    List<GoodsBean> couponBeans = result.getData();
                    // Page 0 replaces the whole list. A null payload leaves it empty, so the empty
                    // view shows.
                    if (page == 0) {
                        datas.clear();
                        if (couponBeans != null) datas.addAll(couponBeans);
                        adapter.setNewData(datas);
                    } else {
                        // A null or empty later page marks the end of results. currentPage stays
                        // on that empty page; every reset path pairs currentPage = 0 with
                        // setNoMoreData(false).
                        if (couponBeans != null && couponBeans.size()!=0) {
                            datas.addAll(couponBeans);
                            adapter.setNewData(datas);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else if (page > 0 && page == currentPage) currentPage--;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The base callback's failure handling runs before the view-null check below.
                super.onFailure(errorCode, msg);
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page > 0 && page == currentPage) currentPage--;
            }
        });
    }

    /**
     * 排序按钮初始化点击事件
     */
    private void initPaiXu() {
        // All four callbacks follow the same order: choose the _asc key when isUp is 1 and the
        // _des key otherwise, reset the other three buttons, restart paging, then search.
        pdXiaoLiang.setCallback(new PriceUpDownView.Callback() {
            @Override
            public void getStatus(int isUp) {
                /*销量排序 total_sales_asc 销量低到高  total_sales_des 销量高到低*/
                if (isUp == 1) {
                    sort = "total_sales_asc";
                } else {
                    sort = "total_sales_des";
                }
                // The other three buttons are set back with setNormal, so only the pressed button
                // keeps a direction.
                pdJiaGe.setNormal();
                pdYongjin.setNormal();
                pdYongjinBili.setNormal();
                // Reset before the request so that its reply, as page 0, replaces the list, and
                // load-more is re-enabled for the new ordering.
                currentPage = 0;
                refreshLayout.setNoMoreData(false);
                searchGoods(keyWords, sort);
            }
        });
        pdJiaGe.setCallback(new PriceUpDownView.Callback() {
            @Override
            public void getStatus(int isUp) {
                /*价格排序：price_asc（从低到高） price_des（从高到低）*/
                if (isUp == 1) {
                    sort = "price_asc";
                } else {
                    sort = "price_des";
                }
                pdXiaoLiang.setNormal();
                pdYongjin.setNormal();
                pdYongjinBili.setNormal();
                currentPage = 0;
                refreshLayout.setNoMoreData(false);
                searchGoods(keyWords, sort);
            }
        });
        pdYongjin.setCallback(new PriceUpDownView.Callback() {
            @Override
            public void getStatus(int isUp) {
                /*佣金总额：tk_total_commi_asc（从低到高） tk_total_commi_des（从高到低）*/
                if (isUp == 1) {
                    sort = "tk_total_commi_asc";
                } else {
                    sort = "tk_total_commi_des";
                }
                pdJiaGe.setNormal();
                pdXiaoLiang.setNormal();
                pdYongjinBili.setNormal();
                currentPage = 0;
                refreshLayout.setNoMoreData(false);
                searchGoods(keyWords, sort);
            }
        });
        pdYongjinBili.setCallback(new PriceUpDownView.Callback() {
            @Override
            public void getStatus(int isUp) {
                /*佣金比率：tk_rate_asc（从低到高） tk_rate_des（从高到低）*/
                if (isUp == 1) {
                    sort = "tk_rate_asc";
                } else {
                    sort = "tk_rate_des";
                }
                pdJiaGe.setNormal();
                pdYongjin.setNormal();
                pdXiaoLiang.setNormal();
                currentPage = 0;
                refreshLayout.setNoMoreData(false);
                searchGoods(keyWords, sort);
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Public: it restarts from page 0 with the current sort and keyword, without changing any
        // sort button, and is also the pull-to-refresh handler.
        currentPage = 0;
        refreshLayout.setNoMoreData(false);
        searchGoods(keyWords, sort);
    }

}
