/*
 * Builds the recommendation home screen: a goods list below a header that holds a banner, a
 * category grid, a scrolling notice, a rotating message strip and two tabs that choose which goods
 * list is shown. init inflates the header, wires its listeners and the adapter, then starts two
 * independent requests. getHomeData fills the banner, grid, notice and list from one HomeBean, and
 * pull-to-refresh repeats it. getHomeGunDong runs a timed loop on the shared handler that shows a
 * random message and then fetches again. homeBean, datas and clickBtmType are the state that the
 * tab clicks, the item clicks and the data callback read or replace.
 */
package com.elrero.it.ui.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.adapter.HomeGvAdapter;
import com.elrero.it.base.BaseFragment;
import com.elrero.it.entity.GoodsBean;
import com.elrero.it.entity.HomeBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.BannerImageLoader;
import com.elrero.it.utils.Tools;
import com.elrero.it.utils.YtzImageutils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.view.MyGridView;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshListener;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.xiaweizi.marquee.MarqueeTextView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TuiJianFragment extends BaseFragment {


    QMUIRoundRelativeLayout rlContent;
    TextView tvContent;
    TextView tvLogin;
    TextView tvReg;
    View viewLogin;
    View viewReg;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llShuaiXuan)
    LinearLayout llShuaiXuan;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    private BaseQuickAdapter<GoodsBean, BaseViewHolder> adapter;
    /**
     * Always the list currently handed to the adapter, because item clicks look up the tapped
     * goods in it; every setNewData call below first points datas at the same list.
     */
    private List<GoodsBean> datas = new ArrayList<>();

    /**
     * Holds the last successful home response and is null until the first one arrives, so until
     * then the tab clicks only record the choice.
     */
    private HomeBean homeBean;
    private List<HomeBean.BannerBean> bannerImages = new ArrayList<>();

    private HomeGvAdapter homeGvAdapter;
    private MyGridView gvHome;
    private Banner bannerView;
    private MarqueeTextView tvGongGao;
    /**
     * Starts at 0, so the first tab's list is shown before any tap, and getHomeData reads it after
     * each load to pick which list to display.
     */
    private int clickBtmType;//0今日上新   1精选推荐
    /**
     * Runs the rolling message loop; its pending step is removed when the view is destroyed.
     */
    private Handler handler = new Handler();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_tuijian;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        refreshLayout.setEnableLoadMore(false);//不需要加载更多
        llShuaiXuan.setVisibility(View.GONE);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));

        // The header is inflated without a parent and given to the adapter as its header view, so
        // it scrolls together with the goods rows.
        View headView = View.inflate(getContext(), R.layout.home_headview, null);
        bannerView = headView.findViewById(R.id.banner_view);
        tvGongGao = headView.findViewById(R.id.tvGongGao);
        gvHome = headView.findViewById(R.id.gvHome);
        rlContent = headView.findViewById(R.id.rlContent);
        tvContent = headView.findViewById(R.id.tvContent);
        tvLogin = headView.findViewById(R.id.tvLogin);
        tvReg = headView.findViewById(R.id.tvReg);
        viewLogin = headView.findViewById(R.id.viewLogin);
        viewReg = headView.findViewById(R.id.viewReg);

        // The see-all entry opens the goods list for the selected tab and passes the tab title
        // both as the screen title and as the search text; nothing happens unless
        // Tools.isLogin(true) returns true.
        headView.findViewById(R.id.llAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isLogin(true)) {
                    String titleName;
                    if (clickBtmType == 0) {
                        titleName = "今日上新";
                    } else {
                        titleName = "精选推荐";
                    }

                    ARouter.getInstance().build("/project/goods_list")
                            .withString("goods_title", titleName)
                            .withString("searchContent", titleName)
                            .navigation();
                }
            }
        });

        // Selecting the first tab gives it the highlight colour, 15sp text and its underline, and
        // greys the other tab to 13sp with its underline hidden; the tvReg handler below is the
        // mirror image.
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLogin.setTextColor(Color.parseColor("#ffff3535"));
                viewLogin.setVisibility(View.VISIBLE);
                tvLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                tvReg.setTextColor(Color.parseColor("#ff999999"));
                viewReg.setVisibility(View.GONE);
                tvReg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                clickBtmType = 0;
                // Before the first response only clickBtmType changes; getHomeData later shows the
                // matching list because it reads that field.
                if (homeBean != null) {
                    datas = homeBean.getGoods_new();
                    adapter.setNewData(homeBean.getGoods_new());
                }
            }
        });

        tvReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLogin.setTextColor(Color.parseColor("#ff999999"));
                viewLogin.setVisibility(View.GONE);
                tvLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tvReg.setTextColor(Color.parseColor("#ffff3535"));
                viewReg.setVisibility(View.VISIBLE);
                tvReg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                clickBtmType = 1;
                if (homeBean != null) {
                    datas = homeBean.getGoods_select();
                    adapter.setNewData(homeBean.getGoods_select());
                }
            }
        });


        // The adapter starts over the empty datas list, and each row renders one GoodsBean: its
        // image, title, a struck-through price in tvYuanJia, coupon amount, coupon price, monthly
        // volume and commission.
        adapter = new BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.layout_goods_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsBean item) {
                TextView tvYuanJia = helper.getView(R.id.tvYuanJia);
                // The strike flag is OR-ed into the current paint flags so that flags already set
                // are kept.
                tvYuanJia.getPaint().setFlags(tvYuanJia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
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
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The goods id is read from datas at the clicked position, which is why datas must
                // be the same list the adapter holds.
                if (Tools.isLogin(true)) {
                    ARouter.getInstance().build("/project/goods_detail")
                            .withString("goods_id", datas.get(position).getNum_iid())
                            .navigation();
                }
            }
        });
        adapter.addHeaderView(headView);
        rcv.setAdapter(adapter);

        // Both requests start at once and do not wait on each other; only getHomeData ends the
        // refresh indicator, and pull-to-refresh repeats only getHomeData because the message loop
        // keeps itself going.
        getHomeData();
        getHomeGunDong();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }


    /**
     * Sets up the banner with the current bannerImages and a 3000 ms interval, then starts
     * autoplay; it runs after every successful home load, so a refresh replaces the images.
     */
    private void setBanner() {
        //设置指示器位置
        bannerView.setIndicatorGravity(BannerConfig.RIGHT);
        //设置轮播图片
        bannerView.setImageLoader(new BannerImageLoader())
                .setImages(bannerImages)
                //设置轮播间隔时间
                .setDelayTime(3000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                    }
                })
                //banner设置方法全部调用完毕时最后调用
                .start();
        bannerView.startAutoPlay();
    }

    /**
     * 获取首页数据
     */
    private void getHomeData() {
        YtzRequest.getHomeData(getRequestId(), new ResultCallBack<ResultBean<HomeBean>>() {
            @Override
            public void onSuccess(ResultBean<HomeBean> result) {
                // The indicator is stopped before the result is checked, so it stops even when the
                // response is rejected or carries no data.
                refreshLayout.finishRefresh();//请求完成后调用，结束刷新
                if (HttpResultHandler.handler(getContext(), result, false)) {
                    homeBean = result.getData();
                    if (homeBean != null) {

                        //分类列表
                        List<HomeBean.MaterialsBean> materialsBeanList = homeBean.getMaterials();
                        // A new grid adapter is built on every load; a grid tap reads its material
                        // back from this adapter and opens the goods list filtered by that
                        // material id.
                        homeGvAdapter = new HomeGvAdapter(getContext(), materialsBeanList);
                        gvHome.setAdapter(homeGvAdapter);
                        gvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (Tools.isLogin(true)) {
                                    HomeBean.MaterialsBean materialsBean = (HomeBean.MaterialsBean) homeGvAdapter.getItem(position);
                                    ARouter.getInstance().build("/project/goods_list")
                                            .withString("goods_title", materialsBean.getMaterial_name())
                                            .withString("material_id", materialsBean.getMaterial_id())
                                            .navigation();
                                }
                            }
                        });

                        HomeBean.NewsBean newsBean = homeBean.getNews();
                        // Without news, the marquee keeps whatever text it showed before.
                        if (newsBean != null) {
                            tvGongGao.setText(newsBean.getTitle());
                            tvGongGao.startScroll();
                            tvGongGao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ARouter.getInstance().build("/project/web_content")
                                            .withString("web_title", newsBean.getTitle())
                                            .withString("web_content", newsBean.getContent())
                                            .navigation();
                                }
                            });
                        }

                        //banner
                        bannerImages = homeBean.getImages();
                        setBanner();

                        //默认今日上新
                        if (clickBtmType == 0) {
                            datas = homeBean.getGoods_new();
                        } else {
                            datas = homeBean.getGoods_select();
                        }
                        adapter.setNewData(datas);

                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failure only stops the indicator; the previous homeBean and list stay on
                // screen.
                super.onFailure(errorCode, msg);
                refreshLayout.finishRefresh();
            }
        });
    }


    /**
     * 首页滚动消息
     */
    private void getHomeGunDong() {
        // Each successful, non-empty response shows one random message, then after 3000 ms hides
        // the strip and requests again, so a round takes about 3 seconds plus the request time. An
        // empty or rejected response, or a failure, posts nothing and ends the loop until init
        // calls this again.
        YtzRequest.getHomeInfo(getRequestId(), new ResultCallBack<ResultBean<List<String>>>() {
            @Override
            public void onSuccess(ResultBean<List<String>> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    // This local list shadows the datas field; the goods list is not touched.
                    List<String> datas = result.getData();
                    if (datas == null || datas.size() <= 0)
                        return;
                    if (rlContent != null && tvContent != null) {
                        Random rand = new Random();
                        // nextInt(size) returns 0 to size-1, so with 4 messages any index from 0
                        // to 3 can be picked, and the same one can repeat between rounds.
                        int randNum = rand.nextInt(datas.size());
                        tvContent.setText(datas.get(randNum));
                        rlContent.setVisibility(View.VISIBLE);
                    }
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (rlContent != null) {
                                rlContent.setVisibility(View.GONE);
                                getHomeGunDong();
                            }
                        }
                    }, 3000);
                }
            }
        });
    }


    /**
     * Stops the rolling message loop with the view; init starts it again with a new view.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void refresh() {
        getHomeData();
    }
}
