/*
 * Shows a two-pane category screen: a category list in rcvType and, in rcvContent, one section per
 * category, each with a grid of detail entries. getFenLeiList gives the same response list to both
 * adapters, so row i of the category list and section i of the content list are the same category.
 * A tap on a category highlights it and smooth-scrolls the content list to that section. A user
 * drag on the content list moves the highlight to the first visible section. selectTypePosition
 * and isTapScroll are shared by the tap handler, the scroll listener and the category rows'
 * convert. Grid entries and each section's more button open the goods list route, but only when
 * Tools.isLogin(true) returns true.
 */
package com.elrero.it.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.adapter.FenLeiContentAdapter;
import com.elrero.it.base.BaseFragment;
import com.elrero.it.entity.FenLeiBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.Tools;
import com.elrero.it.utils.YtzImageutils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.view.MyGridView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class FenLeiFragment extends BaseFragment {


    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.rcvType)
    RecyclerView rcvType;
    @BindView(R.id.rcvContent)
    RecyclerView rcvContent;

    /**
     * Both adapters receive the same list in getFenLeiList. That lets a category's adapter
     * position double as the scroll target in rcvContent.
     */
    private BaseQuickAdapter<FenLeiBean, BaseViewHolder> typeAdapter;
    private BaseQuickAdapter<FenLeiBean, BaseViewHolder> contentAdapter;

    private List<FenLeiBean> typeList = new ArrayList<>();
    /**
     * Index highlighted in rcvType. Written by taps and by onScrolled outside a tap's scroll; read
     * in convert.
     */
    private int selectTypePosition = 0;
    /**
     * Set by a tap on a category and cleared when the user drags rcvContent, so the scroll the tap
     * started keeps the tapped category highlighted.
     */
    private boolean isTapScroll;
    private List<FenLeiBean> contentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fenlei;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        initTopPadd();

        // LinearLayoutManager defaults to vertical, so the categories stack top to bottom.
        rcvType.setLayoutManager(new LinearLayoutManager(getContext()));

        typeAdapter = new BaseQuickAdapter<FenLeiBean, BaseViewHolder>(R.layout.layout_fenlei_type_item, typeList) {
            @SuppressLint("ResourceType")
            @Override
            protected void convert(BaseViewHolder helper, FenLeiBean item) {
                LinearLayout llType = helper.getView(R.id.llBg);
                TextView tv = helper.getView(R.id.tvType);
                ImageView iv = helper.getView(R.id.ivType);
                // Every branch sets the background, the text color and the icon. A recycled row
                // therefore never keeps the highlight of the category it showed before. Example:
                // with selectTypePosition 2, only the row at layout position 2 gets the white
                // background and the click icon.
                if (selectTypePosition == helper.getLayoutPosition()) {
                    llType.setBackgroundResource(R.color.white);
                    tv.setTextColor(FenLeiFragment.this.getContext().getResources().getColor(R.color.main_colorr));
                    YtzImageutils.setFenLeiImg(iv, item.getClick_icon());
                } else {
                    llType.setBackgroundResource(R.color.bg_gray_color);
                    tv.setTextColor(Color.parseColor("#877e7e"));
                    YtzImageutils.setFenLeiImg(iv, item.getNo_icon());
                }
                helper.setText(R.id.tvType, item.getCat_name());
            }
        };
        rcvType.setAdapter(typeAdapter);


        // The same manager is installed on rcvContent below. startSmoothScroll in the tap handler
        // therefore scrolls the content list, not the category list.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        // SNAP_TO_START puts the tapped section at the top when the list can scroll that far; the
        // last sections may stay lower. One scroller is reused, with its target reset on every
        // tap.
        final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Set immediately for instant feedback. Scroll callbacks leave it until the user
                // drags the sections.
                selectTypePosition = position;
                isTapScroll = true;
                // A full rebind is needed because both the old and the new highlighted rows must
                // repaint.
                typeAdapter.notifyDataSetChanged();

                // The category's position is reused as the section position, which relies on both
                // lists holding the same data.
                smoothScroller.setTargetPosition(position);
                linearLayoutManager.startSmoothScroll(smoothScroller);
            }
        });
        rcvContent.setLayoutManager(linearLayoutManager);
        contentAdapter = new BaseQuickAdapter<FenLeiBean, BaseViewHolder>(R.layout.layout_fenlei_content_item, contentList) {
            @Override
            protected void convert(BaseViewHolder helper, final FenLeiBean item) {
                helper.setText(R.id.tvTitle, item.getCat_name());
                // Captured per bind so the grid listener indexes the details of this section only.
                // Grid position i maps to datas.get(i).
                final List<FenLeiBean.CatsDetailsEntity> datas = item.getCats_details();
                MyGridView gvContent = helper.getView(R.id.gvContent);
                // A new grid adapter is built on every bind, so a recycled section view never
                // shows the previous section's entries.
                gvContent.setAdapter(new FenLeiContentAdapter(FenLeiFragment.this.getContext(), datas));
                gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The detail name is passed as both the goods_title and searchContent
                        // extras.
                        if (Tools.isLogin(true))
                            ARouter.getInstance().build("/project/goods_list").withString("goods_title", datas.get(i).getCat_datail_name()).withString("searchContent", datas.get(i).getCat_datail_name()).navigation();
                    }
                });

                // The more button opens the same route, with the section's category name as both
                // title and search text.
                helper.getView(R.id.tvMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Tools.isLogin(true))
                            ARouter.getInstance().build("/project/goods_list").withString("goods_title", item.getCat_name()).withString("searchContent", item.getCat_name()).navigation();
                    }
                });

            }
        };

        rcvContent.setAdapter(contentAdapter);
        // The listener is attached before data arrives, so the first layout of content already
        // drives the highlight.
        setOnScrollListener();
        getFenLeiList();
    }

    @OnClick({R.id.llSearch})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSearch:
                ARouter.getInstance().build("/project/search_result").navigation();
                break;
        }
    }


    private void initTopPadd() {
        int statusHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext()); //获取状态栏高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusHeight, 0, 0);
        rlTop.setLayoutParams(params);
    }


    /**
     * Public so the list can be reloaded. Each accepted response replaces the data of both
     * adapters together, keeping their positions aligned.
     */
    public void getFenLeiList() {
        YtzRequest.getFenlei(getRequestId(), new ResultCallBack<ResultBean<List<FenLeiBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<FenLeiBean>> response) {
                if (HttpResultHandler.handler(getContext(), response)) {
                    List<FenLeiBean> fenLeiBeans = response.getData();

                    typeAdapter.setNewData(fenLeiBeans);
                    contentAdapter.setNewData(fenLeiBeans);

                }
            }
        });
    }

    private void setOnScrollListener() {
        // setOnScrollListener keeps a single listener, so a second call replaces this one rather
        // than adding another.
        rcvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a user drag clears the flag; a smooth scroll or fling reports SETTLING
                // instead. Example: tap section 7 while section 0 is on top. The scroll passes
                // first-visible positions 1 to 6, and near the list end it may stop with 5 on top.
                // Without the flag the highlight would step through those values and could settle
                // on 5 instead of 7.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) isTapScroll = false;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // When the list is empty this returns RecyclerView.NO_POSITION (-1). No row's
                // position matches that value, so no category is highlighted.
                int firstVisiblePosition = manager.findFirstVisibleItemPosition();
                // Rebinds only when the first visible section changes, not on every scrolled
                // pixel, and not during a tap's scroll.
                if (!isTapScroll && selectTypePosition != firstVisiblePosition) {
                    selectTypePosition = firstVisiblePosition;
                    typeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
