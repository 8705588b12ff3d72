/*
 * Shows a search landing screen with two tag clouds, hot terms and history, both filled from one
 * server response. init places the top bar below the status bar. For a logged-in user, init then
 * calls getSearchResult. Its callback replaces both lists and rebuilds both TagFlowLayout adapters
 * and their click listeners. Tapping the search box or any tag routes to the search result page,
 * and a tag adds its text as search_content. Clearing history asks the server to clear, then
 * fetches again, so the views show the server's state.
 */
package com.elrero.it.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.base.BaseFragment;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.entity.SearchBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.Tools;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {

    /**
     * Its layout params are replaced in code by initTopPadd during init.
     */
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.flowHot)
    TagFlowLayout flowHot;
    @BindView(R.id.flowHistory)
    TagFlowLayout flowHistory;

    /**
     * Backing lists for the two clouds. They start empty and are swapped for the server's lists on
     * each successful fetch. The click listeners read these fields, so a tag position indexes the
     * most recently fetched list.
     */
    private List<String> hotDatas = new ArrayList<>();
    private List<String> historyDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initTopPadd();
        // The fetch only runs for a logged-in user; otherwise both clouds stay unfilled.
        if (Tools.isLogin(false)) {
            getSearchResult();
        }
    }

    @OnClick({R.id.llSearch, R.id.tvClearHis})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSearch:
                // The result page opens only when Tools.isLogin(true) returns true, and the search
                // box passes no search_content.
                if (Tools.isLogin(true)) {
                    ARouter.getInstance().build("/project/search_result").navigation();
                }
                break;
            case R.id.tvClearHis:
                clearHistory();
                break;
        }
    }

    /**
     * 设置顶部高度
     */
    private void initTopPadd() {
        //获取状态栏高度
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        //顶部布局高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
        //外边距 解决与状态栏重叠问题
        params.setMargins(0, statusBarHeight, 0, 0);
        // Example: with a 72px status bar on a density-3 screen, the bar is pushed 72px down and
        // is 150px (50dp) tall, so it sits below the status bar instead of under it.
        rlTop.setLayoutParams(params);
    }

    /**
     * 获取热词和历史
     */
    public void getSearchResult() {
        // Checked again here because this public method is also called from clearHistory's
        // callback, not only from init.
        if (Tools.isLogin(false)) {
            //发送数据
            YtzRequest.getSearchResult(getRequestId(), new ResultCallBack<ResultBean<SearchBean>>() {
                @Override
                public void onSuccess(ResultBean<SearchBean> result) {
                    // HttpResultHandler.handler decides whether the response counts as success.
                    // When it returns false nothing is updated, and the old tags remain.
                    if (HttpResultHandler.handler(SearchFragment.this.getContext(), result)) {
                        SearchBean searchBean = result.getData();
                        if (searchBean != null) {
                            // The fields are replaced, not appended to, so each fetch fully
                            // rebuilds both clouds.
                            hotDatas = searchBean.getHot();
                            historyDatas = searchBean.getHistory();
                            // A new adapter is set on every fetch. Each tag is a TextView inflated
                            // from tv_his_layout, with a fixed background and dark text, showing
                            // the item's toString().
                            flowHot.setAdapter(new TagAdapter(hotDatas) {
                                @Override
                                public View getView(FlowLayout parent, int position, Object s) {
                                    TextView tv = (TextView) View.inflate(SearchFragment.this.getContext(), R.layout.tv_his_layout, null);
                                    tv.setBackgroundResource(R.drawable.ov_bg_f8);
                                    tv.setTextColor(Color.parseColor("#3a3a3a"));
                                    tv.setText(s.toString());
                                    return tv;
                                }
                            });

                            // The position handed in indexes hotDatas, the same list this adapter
                            // was built from in this fetch.
                            flowHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    if (Tools.isLogin(true)) {
                                        ARouter.getInstance().build("/project/search_result")
                                                .withString("search_content", hotDatas.get(position)).navigation();
                                    }
                                    return false;
                                }
                            });

                            // Same inflation and styling as the hot tags, so the two clouds differ
                            // only in their data.
                            flowHistory.setAdapter(new TagAdapter(historyDatas) {
                                @Override
                                public View getView(FlowLayout parent, int position, Object s) {
                                    TextView tv = (TextView) View.inflate(SearchFragment.this.getContext(), R.layout.tv_his_layout, null);
                                    tv.setBackgroundResource(R.drawable.ov_bg_f8);
                                    tv.setTextColor(Color.parseColor("#3a3a3a"));
                                    tv.setText(s.toString());
                                    return tv;
                                }
                            });

                            // Reads historyDatas at click time, which is the list given to the
                            // adapter in this fetch.
                            flowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    if (Tools.isLogin(true)) {
                                        ARouter.getInstance().build("/project/search_result")
                                                .withString("search_content", historyDatas.get(position)).navigation();
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * 清空历史
     */
    private void clearHistory() {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        // Unlike the fetch callback, this one is built with the context and a new loading dialog.
        YtzRequest.clearSearchResult(new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(SearchFragment.this.getContext(), result)) {
                    // On success the lists are reloaded from the server instead of being cleared
                    // locally, so the history cloud matches what the server now holds.
                    SearchFragment.this.getSearchResult();
                }
            }
        });
    }
}
