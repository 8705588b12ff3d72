/*
 * Shows one product's details. The product id arrives in the launching intent, a network request
 * fetches the record, and the success callback fills the banner, the price and coupon text, the
 * seller ratings and an embedded web page. The same fetch runs on start, on pull-to-refresh and
 * whenever a GooDetailEvent is posted, and each successful fetch overwrites goodsDetailBean and
 * bannerImages, which the click handlers read later. When the server answers with code 1 instead
 * of success, the user is sent to an authorization web page. Coupon clicks hand the coupon link to
 * an installed external app and swap an https prefix for that app's own scheme.
 */
package com.elrero.it.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.GoodsDetailBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.event.GooDetailEvent;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.BannerImageLoaderDetail;
import com.elrero.it.utils.Tools;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.me.commlib.base.BasePermissionActivity;
import com.me.commlib.utils.CommonUtils;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.utils.ScreenUtils;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through ARouter by this path. Callers should pass the product id as the string extra
 * named by GOODS_ID; without it, goodsId is null and the fetch is sent with a null id.
 */
@Route(path = "/project/goods_detail")
public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.banner_view)
    Banner bannerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvYuanJia)
    TextView tvYuanJia;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvQuanHou)
    TextView tvQuanHou;
    @BindView(R.id.tvYongjin)
    TextView tvYongjin;
    @BindView(R.id.tvCouponInfo)
    TextView tvCouponInfo;
    @BindView(R.id.tvUseTime)
    TextView tvUseTime;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.ivDes)
    ImageView ivDes;
    @BindView(R.id.tvService)
    TextView tvService;
    @BindView(R.id.ivService)
    ImageView ivService;
    @BindView(R.id.tvWuliu)
    TextView tvWuliu;
    @BindView(R.id.ivWuliu)
    ImageView ivWuliu;
    @BindView(R.id.tvMenDianName)
    TextView tvMenDianName;
    @BindView(R.id.webView)
    BridgeWebView webView;
    /**
     * Starts empty and is replaced by the list from each successful load. The share action passes
     * it as it stands, so sharing before a load sends an empty list.
     */
    private List<String> bannerImages = new ArrayList<>();
    public static final String GOODS_ID = "goods_id";
    private String goodsId;
    /**
     * Null until the first successful response. The coupon and detail actions check it before use.
     */
    private GoodsDetailBean goodsDetailBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initTopPadd();
        // Registered here and unregistered in onDestroy, so any GooDetailEvent posted while this
        // screen exists triggers a reload.
        EventBus.getDefault().register(this);
        goodsId = getIntent().getStringExtra(GOODS_ID);
        // ORs the strike-through bit into the existing paint flags so that flags already set on
        // the paint stay set.
        tvYuanJia.getPaint().setFlags(tvYuanJia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Makes the banner square by setting its height to the screen width, e.g. a 1080 px wide
        // screen gives a 1080 px tall banner.
        CommonUtils.setHeight(bannerView, ScreenUtils.getScreenWidth());
        // The fetch starts before the WebView is configured. The page URL is loaded only inside
        // the success callback.
        getGoodsDetail();
        initWeb();
        // Pull-to-refresh repeats the same fetch, and finishRefresh in onSuccess stops the
        // spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getGoodsDetail();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whatever thread posted the event. The event's contents are ignored;
     * it only triggers a fresh fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GooDetailEvent event) {
        getGoodsDetail();
    }

    /**
     * Called after each successful load with the new bannerImages. It reconfigures and restarts
     * the same Banner with 3000 ms between pages, and banner taps do nothing.
     */
    private void setBanner() {
        bannerView.setBannerStyle(2);
        bannerView.setIndicatorGravity(BannerConfig.RIGHT)
                .setImageLoader(new BannerImageLoaderDetail())
                .setImages(bannerImages)
                .setDelayTime(3000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                    }
                }).start().startAutoPlay();
    }

    /**
     * The coupon row and the claim button do the same thing. The coupon and detail actions read
     * goodsDetailBean, which is set only after a successful load; until then they do nothing.
     */
    @OnClick({R.id.ivBack, R.id.llQuan, R.id.llShare, R.id.tvLjLingqu, R.id.btnDetail})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llShare:
                // Passes the product id and the current banner image list to the share screen. The
                // cast needs bannerImages to be an ArrayList at runtime.
                ARouter.getInstance()
                        .build("/project/share_detail")
                        .withString("goods_id", goodsId)
                        .withStringArrayList("share_image_list", (ArrayList<String>) bannerImages)
                        .navigation();
                break;
            case R.id.llQuan:
                if (goodsDetailBean != null) toLingquan(goodsDetailBean.getCoupon_share_url());
                break;
            case R.id.tvLjLingqu:
                if (goodsDetailBean != null) toLingquan(goodsDetailBean.getCoupon_share_url());
                break;
            case R.id.btnDetail:
                // Opens the product's item URL in the in-app web route under a fixed title.
                if (goodsDetailBean != null) {
                    ARouter.getInstance()
                            .build("/project/web_route")
                            .withString("web_title", "详情")
                            .withString("web_url", goodsDetailBean.getItem_url())
                            .navigation();
                }
                break;
        }
    }

    private void initTopPadd() {
        //顶部栏下移状态栏高度
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        // Replaces rlTop's layout params with a full-width block 50 dp tall whose top margin is
        // the status bar height, e.g. a 24 px status bar places the bar 24 px from the top.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusBarHeight, 0, 0);
        rlTop.setLayoutParams(params);
    }

    /**
     * Configures the detail WebView before any page is loaded into it. DefaultHandler takes bridge
     * calls from the page that name no registered handler.
     */
    private void initWeb() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE sends every load to the network, so each refresh fetches the content page
        // again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setDefaultHandler(new DefaultHandler());
        webView.getSettings().setDomStorageEnabled(true);   // 开启 DOM storage API 功能
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Maps screen density to a default zoom. High, extra-high and TV densities use FAR, low
        // uses CLOSE, and medium and every other density, such as xxhigh, fall to MEDIUM.
        int mDensity = metrics.densityDpi;
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            // The one-argument and three-argument openFileChooser overloads both funnel into the
            // two-argument form.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooser(valueCallback, "");
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback, acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // Subclasses BridgeWebViewClient so the bridge's own URL handling still runs, through
        // super, for every link that is not a tel link.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Log.i("tag", "加载url:" + url);
                // Intercepts tel links. substring(4) drops the four characters "tel:", e.g.
                // "tel:12345" gives "12345", and the dial screen opens only once the CALL_PHONE
                // permission is granted; on denial nothing happens.
                if (url.startsWith("tel")) {
                    final String telPhone = url.substring(4, url.length());
                    requestRuntimePermission(new String[]{Manifest.permission.CALL_PHONE}, new BasePermissionActivity.PermissionListener() {
                        @Override
                        public void onGranted() {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telPhone));
                            startActivity(dialIntent);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                        }
                    });
                    // Returning true stops the WebView from loading the tel URL itself, whether or
                    // not permission is later granted.
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    /**
     * Fetches the product by goodsId under this activity's request id. Everything the screen shows
     * about the product comes from this one response.
     */
    private void getGoodsDetail() {
        YtzRequest.getGoodsDetail(getRequestId(), goodsId, new ResultCallBack<ResultBean<GoodsDetailBean>>() {
            @Override
            public void onSuccess(ResultBean<GoodsDetailBean> result) {
                // Stops the refresh spinner before the result is checked, so it stops on both
                // success and error responses.
                refreshLayout.finishRefresh();
                // When handler returns true, the data below is applied. Otherwise the screen keeps
                // what it showed before, except in the code 1 case.
                if (HttpResultHandler.handler(getContext(), result)) {
                    goodsDetailBean = result.getData();
                    // The content field is used as a URL and loaded into the WebView.
                    webView.loadUrl(goodsDetailBean.getContent());
                    // Replaces the banner list rather than appending to it, so the share action
                    // sees the latest images.
                    bannerImages = goodsDetailBean.getSmall_images();
                    setBanner();
                    tvName.setText(goodsDetailBean.getTitle());
                    // Shows the original price, which is struck through by the flag set in init.
                    tvYuanJia.setText("¥" + goodsDetailBean.getZk_final_price());
                    tvMonth.setText("月销量" + goodsDetailBean.getVolume() + "件");
                    tvQuanHou.setText("¥  " + goodsDetailBean.getCoupon_price());
                    tvYongjin.setText("佣金" + goodsDetailBean.getPub_share_pre_fee());
                    tvCouponInfo.setText(goodsDetailBean.getCoupon_info());
                    tvUseTime.setText("使用期限" + goodsDetailBean.getCoupon_start_time() + "~" + goodsDetailBean.getCoupon_end_time());
                    tvMenDianName.setText(goodsDetailBean.getNick());
                    List<GoodsDetailBean.EvaluatesEntity> evaluates = goodsDetailBean.getEvaluates();
                    // The rating rows are filled only when exactly three entries arrive. The
                    // first, second and third entries go to the tvDes, tvService and tvWuliu rows,
                    // each shown as title:score. An entry whose level text matches none of the
                    // three labels keeps its previous icon.
                    if (evaluates != null && evaluates.size() == 3) {
                        GoodsDetailBean.EvaluatesEntity evaluatesEntity = evaluates.get(0);
                        tvDes.setText(evaluatesEntity.getTitle() + ":" + evaluatesEntity.getScore());
                        if ("高".equals(evaluatesEntity.getLevelText())) {
                            ivDes.setImageResource(R.mipmap.icon_gao);
                        } else if ("中".equals(evaluatesEntity.getLevelText())) {
                            ivDes.setImageResource(R.mipmap.icon_zhong);
                        } else if ("低".equals(evaluatesEntity.getLevelText())) {
                            ivDes.setImageResource(R.mipmap.icon_di);
                        }

                        GoodsDetailBean.EvaluatesEntity serEntity = evaluates.get(1);
                        tvService.setText(serEntity.getTitle() + ":" + serEntity.getScore());
                        if ("高".equals(serEntity.getLevelText())) {
                            ivService.setImageResource(R.mipmap.icon_gao);
                        } else if ("中".equals(serEntity.getLevelText())) {
                            ivService.setImageResource(R.mipmap.icon_zhong);
                        } else if ("低".equals(serEntity.getLevelText())) {
                            ivService.setImageResource(R.mipmap.icon_di);
                        }
                        GoodsDetailBean.EvaluatesEntity wuliuEntity = evaluates.get(2);
                        tvWuliu.setText(wuliuEntity.getTitle() + ":" + wuliuEntity.getScore());
                        if ("高".equals(wuliuEntity.getLevelText())) {
                            ivWuliu.setImageResource(R.mipmap.icon_gao);
                        } else if ("中".equals(wuliuEntity.getLevelText())) {
                            ivWuliu.setImageResource(R.mipmap.icon_zhong);
                        } else if ("低".equals(wuliuEntity.getLevelText())) {
                            ivWuliu.setImageResource(R.mipmap.icon_di);
                        }
                    }
                } else if (result.getCode() == 1) {
                    String jumpUrl = "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_APP_KEY&redirect_uri=https://shop.example/taobao-provider/center/bind&state=" + SPUtils.getInstance().getString("user_token") + "&view=wap";
                    ARouter.getInstance()
                            .build("/project/web_route")
                            .withString("web_title", "授权")
                            .withString("web_url", jumpUrl)
                            .navigation();
                }
            }
        });
    }

    private void toLingquan(String shareUrl) {
        if (Tools.checkPackage(getContext(), "com.taobao.taobao")) {
            String taoBaoUrl = shareUrl;
            if (shareUrl.startsWith("https")) {
                taoBaoUrl = "taobao" + shareUrl.substring("https".length());
            }
            Log.i("tag", taoBaoUrl);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
            Uri uri = Uri.parse(taoBaoUrl);
            intent.setData(uri);
            // FLAG_ACTIVITY_NEW_TASK starts the target activity in its own task rather than on
            // this screen's back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            MyToastUtils.showWarnToast("请先安装淘宝");
        }
    }
}
