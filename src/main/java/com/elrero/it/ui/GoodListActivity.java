/*
 * Shows a paged list of goods in a pull-to-refresh RecyclerView, loaded either by material id or
 * by keyword search. init reads the intent extras, builds an adapter over the shared datas list,
 * wires refresh and load-more, and starts the first load, choosing getGoods when materialId is
 * non-empty and searchGoods otherwise. Each loader captures the page at request time and checks it
 * against currentPage when the reply arrives, so it can drop stale replies, replace the list on
 * page 0 or append later pages. In search mode four sort headers each set the sort key, reset the
 * other three and restart from page 0. Tapping an item opens the detail route with its id only
 * when Tools.isLogin(true) returns true.
 */
package com.elrero.it.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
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

/**
 * ARouter opens this screen by this path; init reads the three string extras named by the
 * constants below.
 */
@Route(path = "/project/goods_list")
public class GoodListActivity extends BaseActivity {
    /**
     * These fields are assigned by GoodListActivity_ViewBinding, which throws if an id is missing,
     * and are set back to null by its unbind.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Hidden when a material id is given and shown in search mode.
     */
    @BindView(R.id.llShuaiXuan)
    LinearLayout llShuaiXuan;
    /**
     * The four sort headers; their callbacks are set only in search mode, by initPaiXu.
     */
    @BindView(R.id.pdXiaoLiang)
    PriceUpDownView pdXiaoLiang;
    @BindView(R.id.pdJiaGe)
    PriceUpDownView pdJiaGe;
    @BindView(R.id.pdYongjin)
    PriceUpDownView pdYongjin;
    @BindView(R.id.pdYongjinBili)
    PriceUpDownView pdYongjinBili;

    public static final String GOODS_TITLE = "goods_title";
    public static final String MATERIAL_ID = "material_id";
    public static final String SEARCH_CONTENT = "searchContent";
    private String goodsTitle;
    private String materialId;     //如果materialId存在则为分类   否则为搜索
    private String searchContent;
    /**
     * The one list the adapter displays; loaders clear it or append to it in place, and the click
     * handler reads from it by position.
     */
    private List<GoodsBean> datas = new ArrayList<>();

    /**
     * Zero-based page index: page 0 replaces the list and later pages append. It is raised before
     * load-more, reset to 0 by refresh and by a sort change, and lowered again when a later page
     * fails or is refused.
     */
    private int currentPage = 0;
    private BaseQuickAdapter<GoodsBean, BaseViewHolder> adapter;
    /**
     * Only searchGoods sends this key; getGoods ignores it.
     */
    private String sort = "total_sales_des";

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        goodsTitle = getIntent().getStringExtra(GOODS_TITLE);
        materialId = getIntent().getStringExtra(MATERIAL_ID);
        searchContent = getIntent().getStringExtra(SEARCH_CONTENT);
        setTitleText(goodsTitle);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.layout_goods_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsBean item) {

                TextView tvYuanJia = helper.getView(R.id.tvYuanJia);
                // Views are recycled, so the strike-through is applied on every bind rather than
                // once. It is added to the paint's flags, which keep anti-aliasing.
                tvYuanJia.getPaint().setFlags(tvYuanJia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线

                ImageView ivGoods = helper.getView(R.id.ivGoods);
                YtzImageutils.setGoodsImage(ivGoods, item.getPict_url());
                helper.setText(R.id.tvGoodsName, item.getTitle());
                helper.setText(R.id.tvYuanJia, "¥" + item.getZk_final_price());
                helper.setText(R.id.tvQuan, "¥" + item.getCoupon_amount());
                helper.setText(R.id.tvQuanHou, "¥  " + item.getCoupon_price());
                helper.setText(R.id.tvMonth, "月销量" + item.getVolume() + "件");
                helper.setText(R.id.tvYongjin, "佣金" + item.getPub_share_pre_fee());
            }
        };
        rcv.setAdapter(adapter);
        // The item is read from datas by adapter position, the same list the adapter was built on;
        // nothing opens when isLogin returns false.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (Tools.isLogin(true)) {
                    ARouter.getInstance().build("/project/goods_detail")
                            .withString("goods_id", datas.get(position).getNum_iid())
                            .navigation();
                }
            }
        });
        // Inflated with no parent; the adapter shows it whenever datas is empty, for example after
        // page 0 returns null.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data, null, false);
        adapter.setEmptyView(emptyView);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request, which asks for that non-zero page, so its
                // reply appends.
                currentPage++;
                // Same mode choice as in init: a non-empty materialId loads by category, otherwise
                // search runs with the current sort.
                if (!TextUtils.isEmpty(materialId)) {
                    getGoods();
                } else {
                    searchGoods(searchContent, sort);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the no-more-data flag, which an empty later page sets, lets load-more
                // work again after the refresh.
                currentPage = 0;
                refreshLayout.setNoMoreData(false);
                if (!TextUtils.isEmpty(materialId)) {
                    getGoods();
                } else {
                    searchGoods(searchContent, sort);
                }
            }
        });
        if (!TextUtils.isEmpty(materialId)) {
            llShuaiXuan.setVisibility(View.GONE);
            getGoods();
        } else {
            // setNowUp runs before initPaiXu sets any callback, so marking the default header
            // cannot start a second search.
            pdXiaoLiang.setNowUp(2);
            searchGoods(searchContent, sort);
            llShuaiXuan.setVisibility(View.VISIBLE);
            initPaiXu();
        }


    }


    /*获取商品*/
    private void getGoods() {
        // Example: load-more raises currentPage to 1 and asks for page 1; a refresh then sets
        // currentPage to 0, so when the page 1 reply arrives, 1 > 0 and it is dropped.
        final int page = currentPage;
        YtzRequest.getHomeList(getRequestId(), materialId, page, new ResultCallBack<ResultBean<List<GoodsBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<GoodsBean>> result) {
                // Both spinners stop on every success, including replies dropped just below.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A reply for a page asked before the list was reset to page 0 is dropped.
                if (page > currentPage) {
                    return;
                }
                // A false return from HttpResultHandler.handler counts as a refused reply and
                // leads to the rollback branch.
                if (HttpResultHandler.handler(getContext(), result)) {
                    List<GoodsBean> couponBeans = result.getData();
                    // The page asked for decides. On page 0 the list is cleared and refilled;
                    // null data leaves it empty, so the empty view shows.
                    if (page == 0) {
                        datas.clear();
                        if (couponBeans != null) {
                            datas.addAll(couponBeans);
                        }
                        // The same list object is passed back, so the adapter redraws from it.
                        adapter.setNewData(datas);
                    } else {
                        if (couponBeans == null || couponBeans.size() == 0) {
                            // currentPage stays on the empty page; only a refresh or sort change
                            // resets it.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            datas.addAll(couponBeans);
                            adapter.setNewData(datas);
                        }

                    }
                } else if (page > 0 && page == currentPage) {
                    // A refused later page is asked for again by the next load-more.
                    currentPage--;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Only the page that is still current rolls back: with currentPage 2, a failure
                // for page 2 sets it to 1 so the next load-more asks for 2 again; a failure for
                // page 0 or for a stale page changes nothing.
                if (page > 0 && page == currentPage) {
                    currentPage--;
                }
            }
        });
    }


    /*推广搜索商品*/
    private void searchGoods(String searchContent, String sort) {
        // Same handling as getGoods, but it searches by keyword using the current sort key. A
        // reply for a sort no longer chosen is dropped too.
        final int page = currentPage;
        // The sort passed in is captured with the request so the reply can be matched against the
        // field when it arrives.
        YtzRequest.searchGoods(searchContent, page, sort, new ResultCallBack<ResultBean<List<GoodsBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<GoodsBean>> result) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The parameter shadows the field. Example: switching from price_asc to price_des
                // makes a late price_asc reply fail this check, so it is dropped.
                if (!sort.equals(GoodListActivity.this.sort) || page > currentPage) {
                    return;
                }
                if (HttpResultHandler.handler(getContext(), result)) {
                    List<GoodsBean> couponBeans = result.getData();
                    if (page == 0) {
                        datas.clear();
                        if (couponBeans != null) {
                            datas.addAll(couponBeans);
                        }
                        adapter.setNewData(datas);
                    } else {
                        if (couponBeans == null || couponBeans.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            datas.addAll(couponBeans);
                            adapter.setNewData(datas);
                        }

                    }
                } else if (page > 0 && page == currentPage) {
                    // A refused later page is asked for again by the next load-more.
                    currentPage--;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (page > 0 && page == currentPage) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * Each header callback maps isUp == 1 to the ascending key and any other value to the
     * descending key, clears the other three headers, then reloads page 0, which replaces the
     * list.
     */
    private void initPaiXu() {
        pdXiaoLiang.setCallback(new PriceUpDownView.Callback() {
            @Override
            public void getStatus(int isUp) {
                if (isUp == 1) {        //升序
                    sort = "total_sales_asc";
                } else {                //降序（默认）
                    sort = "total_sales_des";
                }
                pdJiaGe.setNormal();
                pdYongjin.setNormal();
                pdYongjinBili.setNormal();
                currentPage = 0;
                // Resetting the page and the no-more-data flag before the search means the new
                // sort starts from page 0 and load-more is usable again.
                refreshLayout.setNoMoreData(false);
                searchGoods(searchContent, sort);

            }
        });
        // Same steps with the price keys.
        pdJiaGe.setCallback(new PriceUpDownView.Callback() {
            @Override
            public void getStatus(int isUp) {
                if (isUp == 1) {        //升序
                    sort = "price_asc";
                } else {                //降序（默认）
                    sort = "price_des";
                }
                pdXiaoLiang.setNormal();
                pdYongjin.setNormal();
                pdYongjinBili.setNormal();
                currentPage = 0;
                refreshLayout.setNoMoreData(false);
                searchGoods(searchContent, sort);

            }
        });
        // Same steps with the tk_total_commi keys.
        pdYongjin.setCallback(new PriceUpDownView.Callback() {
            @Override
            public void getStatus(int isUp) {
                if (isUp == 1) {        //升序
                    sort = "tk_total_commi_asc";
                } else {                //降序（默认）
                    sort = "tk_total_commi_des";
                }
                pdJiaGe.setNormal();
                pdXiaoLiang.setNormal();
                pdYongjinBili.setNormal();
                currentPage = 0;
                refreshLayout.setNoMoreData(false);
                searchGoods(searchContent, sort);

            }
        });
        // Same steps with the tk_rate keys.
        pdYongjinBili.setCallback(new PriceUpDownView.Callback() {
            @Override
            public void getStatus(int isUp) {
                if (isUp == 1) {        //升序
                    sort = "tk_rate_asc";
                } else {                //降序（默认）
                    sort = "tk_rate_des";
                }
                pdJiaGe.setNormal();
                pdYongjin.setNormal();
                pdXiaoLiang.setNormal();
                currentPage = 0;
                refreshLayout.setNoMoreData(false);
                searchGoods(searchContent, sort);

            }
        });


    }


}
