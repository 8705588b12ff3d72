/*
 * Shows the user's invite code and its QR image for one of two kinds, marked "0" and "1". The last
 * kind loaded is stored in preferences under share_type, so opening the screen reloads that kind.
 * Pressing the button for the kind already loaded reloads it and opens a share dialog whose link
 * ends in the current code; for the other kind the press only loads it, and the next press shares.
 * getShareQrCode is the only place that sets qrCodeBean, isLoad and shareType, and only after an
 * accepted reply with data.
 */
package com.elrero.it.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.QrCodeBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.YtzImageutils;
import com.elrero.it.view.dialog.ShareDialog;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 邀请
 */
@Route(path = "/project/personal_yaoqing")
public class YaoqingActivity extends BaseActivity {
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;


    @BindView(R.id.tvYqm)
    TextView tvYqm;
    @BindView(R.id.ivYqm)
    ImageView ivYqm;
    @BindView(R.id.tv)
    TextView tv;


    /**
     * The last code loaded, used in the share link; it is set only together with isLoad.
     */
    private QrCodeBean qrCodeBean;

    /**
     * True once a code has loaded on this screen; together with shareType it decides whether a
     * press shares or only loads.
     */
    private boolean isLoad;

    /**
     * The kind of the code loaded; it is read first from preferences, then set by each successful
     * load, and stays empty until one exists.
     */
    private String shareType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yaoqing;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initTopPadd();

        // Restoring share_type does not set isLoad, so the first press after opening shares only
        // if this reload has already succeeded.
        shareType = SPUtils.getInstance().getString("share_type", "");
        if (!TextUtils.isEmpty(shareType)) {
            getShareQrCode(shareType);
        }

    }

    @OnClick({R.id.btnYonghu, R.id.btnDaili})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnYonghu:
                // The link uses the code held now, since the request just started has not yet
                // returned; e.g. with kind "1" loaded, pressing this button loads kind "0" without
                // sharing, and the next press shares.
                if ("0".equals(shareType) && isLoad) {//已经生成
                    getShareQrCode("0");
                    ShareDialog shareDialog = new ShareDialog(getContext());
                    shareDialog.show();
                    shareDialog.setShareContent("佣探长-佣金聚集地",
                            "邀请好友加入佣探长，随时随地赚钱佣金，不囤货、不发货，成交越多，收入越多～",
                            "http://invite.example/h5/#/register/user/" + qrCodeBean.getCode());
                } else {//第一次生成
                    getShareQrCode("0");
                }
                break;
            case R.id.btnDaili:
                // Same rule for kind "1", with its own link path.
                if ("1".equals(shareType) && isLoad) {//已经生成
                    getShareQrCode("1");
                    ShareDialog shareDialog = new ShareDialog(getContext());
                    shareDialog.show();
                    shareDialog.setShareContent("佣探长-佣金聚集地",
                            "邀请好友加入佣探长，随时随地赚钱佣金，不囤货、不发货，成交越多，收入越多～",
                            "http://invite.example/h5/#/register/cus/" + qrCodeBean.getCode());
                } else {//第一次生成
                    getShareQrCode("1");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Gives the top bar a height of 50dp and a top margin equal to the status bar height.
     */
    private void initTopPadd() {
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusBarHeight, 0, 0);
        rlTop.setLayoutParams(params);
    }


    /**
     * 生成二维码图片
     */
    private void getShareQrCode(final String type) {
        // The loading dialog is handed to the callback with the request.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        YtzRequest.getShareQrCode(getRequestId(), type, new ResultCallBack<ResultBean<QrCodeBean>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<QrCodeBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    // A reply without data keeps the code already loaded.
                    QrCodeBean data = result.getData();
                    if (null != data) {
                        qrCodeBean = data;
                        isLoad = true;
                        shareType = type;
                        // Saved so the next opening of the screen reloads this kind.
                        SPUtils.getInstance().put("share_type", type);
                        tvYqm.setText(qrCodeBean.getCode());
                        YtzImageutils.setGoodsImage(ivYqm, qrCodeBean.getTwo_code());
                        tv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
