/*
 * Runs a goods search screen: with no query it shows hot and history tags, fetched only for a
 * logged-in user, and once a query is set it shows paged results in a list. Every new search,
 * whether from the keyboard's search action, a tag, an incoming query or a sort change, sets
 * currentPage to 0, clears the no-more-data flag and calls searchGoods, while load-more raises the
 * page first. searchGoods captures the query, sort and page of each request and drops replies that
 * no longer match the fields, so overlapping requests cannot mix their results. Four sort views
 * share one sort field, and picking one resets the other three.
 */
package com.elrero.it.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.GoodsBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.entity.SearchBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.Tools;
import com.elrero.it.utils.YtzImageutils;
import com.elrero.it.view.PriceUpDownView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.MyUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/project/search_result")
public class SearchResultActivity extends BaseActivity {
    /**
     * Intent extra key; a non-empty value starts a search as soon as the screen opens.
     */
    public static final String SEARCH_CONTENT = "search_content";
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.pdXiaoLiang)
    PriceUpDownView pdXiaoLiang;
    @BindView(R.id.pdJiaGe)
    PriceUpDownView pdJiaGe;
    @BindView(R.id.pdYongjin)
    PriceUpDownView pdYongjin;
    @BindView(R.id.pdYongjinBili)
    PriceUpDownView pdYongjinBili;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.llRefresh)
    LinearLayout llRefresh;
    @BindView(R.id.flowHot)
    TagFlowLayout flowHot;
    @BindView(R.id.flowHistory)
    TagFlowLayout flowHistory;
    /**
     * Both tag lists are replaced whole by getSearchResult, and the tag click listeners read them
     * by position.
     */
    private List<String> hotDatas = new ArrayList<>();
    private List<String> historyDatas = new ArrayList<>();

    private BaseQuickAdapter<GoodsBean, BaseViewHolder> adapter;
    /**
     * The same list instance is given to the adapter and read by the item click listener, so a row
     * position indexes both.
     */
    private List<GoodsBean> datas = new ArrayList<>();

    /**
     * Query of the current search; searchGoods calls trim on it, so it has to be set before a
     * refresh, load-more or sort change starts a request.
     */
    private String searchContent;
    /**
     * Starts as sales descending, which matches the sales view state set in init.
     */
    private String sort = "total_sales_des";
    /**
     * Zero-based page of the last requested results; searchGoods can step it back by one when a
     * later page fails.
     */
    private int currentPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initTopPadd();
        getSearchResult();
        watchSearch();
        initPaiXu();
        // The sales callback maps any value other than 1 to the descending key, so this display
        // agrees with the default sort.
        pdXiaoLiang.setNowUp(2);
        // The watcher is attached before adapter is built; the setText below only fires it with
        // non-empty text, so the watcher never reaches adapter while it is still null.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box drops the current results, switches back to the tag panel and
                // reloads the tags.
                if (TextUtils.isEmpty(s.toString())) {
                    datas.clear();
                    adapter.setNewData(datas);
                    llSearch.setVisibility(View.VISIBLE);
                    llRefresh.setVisibility(View.GONE);
                    getSearchResult();
                }
            }
        });
        // An incoming query fills the box with the cursor at its end and searches at once; without
        // one, the keyboard is opened after one second.
        searchContent = getIntent().getStringExtra(SEARCH_CONTENT);
        if (!TextUtils.isEmpty(searchContent)) {
            etSearch.setText(searchContent);
            etSearch.setSelection(searchContent.length());
            llSearch.setVisibility(View.GONE);
            llRefresh.setVisibility(View.VISIBLE);
            currentPage = 0;
            refreshLayout.setNoMoreData(false);
            searchGoods(searchContent, sort);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Tools.showKeyboard(getApplicationContext());
                }
            }, 1000);

        }
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.layout_goods_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsBean item) {
                TextView tvYuanJia = helper.getView(R.id.tvYuanJia);
                // The strike-through is added to the paint's flags, which keep anti-aliasing.
                tvYuanJia.getPaint().setFlags(tvYuanJia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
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
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request, which asks for the new page number.
                currentPage++;
                searchGoods(searchContent, sort);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts at page 0 and turns load-more back on, which an empty
                // later page may have turned off.
                currentPage = 0;
                refreshLayout.setNoMoreData(false);
                searchGoods(searchContent, sort);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening a product needs a login; datas.get(position) matches the tapped row
                // because datas is the adapter's own list.
                if (Tools.isLogin(true)) {
                    ARouter.getInstance().build("/project/goods_detail").withString("goods_id", datas.get(position).getNum_iid()).navigation();
                }
            }
        });
        // The adapter shows this view whenever datas is empty, for example when page 0 returns no
        // goods.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data, null, false);
        adapter.setEmptyView(emptyView);
        rcv.setAdapter(adapter);
    }

    private void initTopPadd() {
        // The bar is 50 dp tall with a top margin equal to the status bar height, so it is laid
        // out just below the status bar; at 3x density it is 150 px tall.
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusBarHeight, 0, 0);
        rlTop.setLayoutParams(params);
    }

    /**
     * 搜索商品
     */
    private void searchGoods(String searchContent, String sort) {
        // The query is trimmed. The page, query and sort of this call are the ones its reply is
        // handled with.
        final int page = currentPage;
        YtzRequest.searchGoods(searchContent.trim(), page, sort, new ResultCallBack<ResultBean<List<GoodsBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<GoodsBean>> result) {
                // The refresh and load-more indicators stop before the stale check, so they end
                // even for a dropped reply. Example: with currentPage at 3, a load-more asks for
                // page 3; a pull-to-refresh then sets currentPage to 0 and requests page 0, and
                // when the page 3 reply arrives, 3 > 0 drops it. A sort change in between would
                // drop it on the sort test instead.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A reply for an older query or sort, or for a page asked before the list was reset, is dropped.
                if (!searchContent.equals(SearchResultActivity.this.searchContent)
                        || !sort.equals(SearchResultActivity.this.sort) || page > currentPage) {
                    return;
                }
                // HttpResultHandler.handler decides whether the reply counts as a success; only
                // then is the clipboard cleared and the list updated.
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyUtils.clearClipboard(getContext());
                    List<GoodsBean> couponBeans = result.getData();
                    // Page 0 replaces the results, and no data leaves them empty. On later pages,
                    // a null or empty page marks the end of the data; otherwise it is appended.
                    if (page == 0) {
                        datas.clear();
                        if (couponBeans != null) {
                            datas.addAll(couponBeans);
                        }
                        adapter.setNewData(datas);
                    } else {
                        // Example: pages 0 to 2 held items and page 3 returns none, so load-more
                        // is turned off until the next reset clears the flag, and datas keeps its
                        // items.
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
                // Example: two quick load-mores raise currentPage from 2 to 4 with pages 3 and 4
                // in flight. If page 3 fails, currentPage stays at 4 because 3 is not current,
                // while a failed page 4 steps it back to 3. A failed page 0 never changes it.
                if (page > 0 && page == currentPage) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * 获取热门搜索及历史搜索
     */
    private void getSearchResult() {
        // Tags are fetched only when Tools.isLogin(false) is true; otherwise both tag layouts keep
        // what they already show.
        if (Tools.isLogin(false)) {
            YtzRequest.getSearchResult(getRequestId(), new ResultCallBack<ResultBean<SearchBean>>() {
                @Override
                public void onSuccess(ResultBean<SearchBean> result) {
                    if (HttpResultHandler.handler(getContext(), result)) {
                        SearchBean searchBean = result.getData();
                        if (searchBean != null) {
                            // Both lists come from the server reply, and new adapters and click
                            // listeners are set each time, so a reload after clearing history
                            // redraws both layouts.
                            hotDatas = searchBean.getHot();
                            historyDatas = searchBean.getHistory();
                            flowHot.setAdapter(new TagAdapter(hotDatas) {
                                @Override
                                public View getView(FlowLayout parent, int position, Object s) {
                                    TextView tv = (TextView) View.inflate(getContext(), R.layout.tv_his_layout, null);
                                    tv.setBackgroundResource(R.drawable.ov_bg_f8);
                                    tv.setTextColor(Color.parseColor("#3a3a3a"));
                                    tv.setText(s.toString());
                                    return tv;
                                }
                            });
                            flowHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    // A hot tag becomes the query: the box takes its text with the
                                    // cursor at the end, the results panel replaces the tags, and
                                    // a search runs from page 0 with the current sort.
                                    searchContent = hotDatas.get(position);
                                    etSearch.setText(hotDatas.get(position));
                                    etSearch.setSelection(hotDatas.get(position).length());
                                    llSearch.setVisibility(View.GONE);
                                    llRefresh.setVisibility(View.VISIBLE);
                                    currentPage = 0;
                                    refreshLayout.setNoMoreData(false);
                                    searchGoods(searchContent, sort);

                                    return false;
                                }
                            });
                            flowHistory.setAdapter(new TagAdapter(historyDatas) {
                                @Override
                                public View getView(FlowLayout parent, int position, Object s) {
                                    TextView tv = (TextView) View.inflate(getContext(), R.layout.tv_his_layout, null);
                                    tv.setBackgroundResource(R.drawable.ov_bg_f8);
                                    tv.setTextColor(Color.parseColor("#3a3a3a"));
                                    tv.setText(s.toString());
                                    return tv;
                                }
                            });
                            flowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    // Same steps as a hot tag, reading from the history list.
                                    searchContent = historyDatas.get(position);
                                    etSearch.setText(historyDatas.get(position));
                                    etSearch.setSelection(historyDatas.get(position).length());
                                    llSearch.setVisibility(View.GONE);
                                    llRefresh.setVisibility(View.VISIBLE);
                                    currentPage = 0;
                                    refreshLayout.setNoMoreData(false);
                                    searchGoods(searchContent, sort);

                                    return false;
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.tvClear)
    void onClick(View view) {
        // Clearing asks the server to drop the history and, on a success reply, fetches both tag
        // lists again to redraw them.
        clearHistory();
    }

    /**
     * 清除历史搜索
     */
    private void clearHistory() {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        // The loading dialog is passed to the callback together with the context.
        YtzRequest.clearSearchResult(new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    getSearchResult();
                }
            }
        });
    }


    /**
     * 初始化排序规则
     */
    private void initPaiXu() {
        pdXiaoLiang.setCallback(new PriceUpDownView.Callback() {
            @Override
            public void getStatus(int isUp) {
                // Each of the four sort callbacks maps isUp == 1 to the ascending key and any
                // other value to the descending one. It then resets the other three views to
                // normal, so only one shows a direction, and searches again from page 0. Example:
                // tapping price with isUp 1 sets price_asc and resets the sales, commission and
                // rate views.
                if (isUp == 1) {
                    sort = "total_sales_asc";
                } else {
                    sort = "total_sales_des";
                }
                pdJiaGe.setNormal();
                pdYongjin.setNormal();
                pdYongjinBili.setNormal();
                currentPage = 0;
                refreshLayout.setNoMoreData(false);
                searchGoods(searchContent, sort);
            }
        });
        pdJiaGe.setCallback(new PriceUpDownView.Callback() {
            @Override
            public void getStatus(int isUp) {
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
                searchGoods(searchContent, sort);
            }
        });
        pdYongjin.setCallback(new PriceUpDownView.Callback() {
            @Override
            public void getStatus(int isUp) {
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
                searchGoods(searchContent, sort);
            }
        });
        pdYongjinBili.setCallback(new PriceUpDownView.Callback() {
            @Override
            public void getStatus(int isUp) {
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
                searchGoods(searchContent, sort);
            }
        });
    }

    public void watchSearch() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false. The trimmed text becomes searchContent, and if it is empty no search
                // starts, though the action is still consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        llSearch.setVisibility(View.GONE);
                        llRefresh.setVisibility(View.VISIBLE);
                        currentPage = 0;
                        refreshLayout.setNoMoreData(false);
                        searchGoods(searchContent, sort);
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
