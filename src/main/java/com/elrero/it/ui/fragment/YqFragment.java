/*
 * Shows the user's invitation code and QR image and opens a share dialog for it, with one button
 * for each invitation type, "1" and "0". The last generated type is stored in SPUtils under
 * share_type, so init regenerates that code when a logged-in user comes back. Each button either
 * requests a code for its type or, when that type is already loaded, requests again and opens the
 * share dialog with the code it holds. getShareQrCode is the only place that updates shareType,
 * isLoad and qrCodeBean.
 */
package com.elrero.it.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrero.it.R;
import com.elrero.it.base.BaseFragment;
import com.elrero.it.entity.QrCodeBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.Tools;
import com.elrero.it.utils.YtzImageutils;
import com.elrero.it.view.dialog.ShareDialog;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class YqFragment extends BaseFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivYqm)
    ImageView ivYqm;
    @BindView(R.id.tvYqm)
    TextView tvYqm;
    @BindView(R.id.tv)
    TextView tv;


    //当前邀请类型  0邀请普通用户    1邀请代理
    private String shareType;
    /**
     * False for each new fragment until a code request returns data; the share dialog opens only
     * while it is true.
     */
    private boolean isLoad;//是否生成成功

    /**
     * The code last returned by the server; the share dialog builds its invitation link from this
     * code.
     */
    private QrCodeBean qrCodeBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yaoqing;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initTopPadd();

        // An empty stored type means no request is made at start.
        shareType = SPUtils.getInstance().getString("share_type", "");
        if (!TextUtils.isEmpty(shareType)) {
            if (Tools.isLogin(false)) {
                getShareQrCode(shareType);
            }
        }
    }

    @OnClick({R.id.btnDaili, R.id.btnYonghu})
    void onClick(View v) {
        if (!Tools.isLogin(true)) {
            return;
        }

        switch (v.getId()) {
            case R.id.btnDaili://生成代理邀请码
                // The first tap for a type only generates its code. Once that type is shown and
                // loaded, a tap requests it again and opens the share dialog straight away, using
                // the code already held rather than the result of the new request.
                if ("1".equals(shareType) && isLoad) {
                    getShareQrCode("1");
                    ShareDialog shareDialog = new ShareDialog(getContext());
                    shareDialog.show();
                    shareDialog.setShareContent("佣探长-佣金聚集地", "邀请好友加入佣探长，随时随地赚钱佣金，不囤货、不发货，成交越多，收入越多～",
                            "http://invite.example/h5/#/register/cus/" + qrCodeBean.getCode());
                } else {
                    getShareQrCode("1");
                }
                break;
            // Same flow as above for type "0"; only the path of the shared link differs.
            case R.id.btnYonghu://生成用户邀请码
                if ("0".equals(shareType) && isLoad) {
                    getShareQrCode("0");
                    ShareDialog shareDialog = new ShareDialog(getContext());
                    shareDialog.show();
                    shareDialog.setShareContent("佣探长-佣金聚集地", "邀请好友加入佣探长，随时随地赚钱佣金，不囤货、不发货，成交越多，收入越多～",
                            "http://invite.example/h5/#/register/user/" + qrCodeBean.getCode());
                } else {
                    getShareQrCode("0");
                }
                break;
        }
    }


    /**
     * Gives the title a fixed 50dp height and a top margin equal to the status bar height, so it
     * is drawn below the status bar.
     */
    private void initTopPadd() {
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusBarHeight, 0, 0);
        tvTitle.setLayoutParams(params);
    }

    /**
     * 生成二维码
     */
    private void getShareQrCode(String type) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        YtzRequest.getShareQrCode(getRequestId(), type, new ResultCallBack<ResultBean<QrCodeBean>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<QrCodeBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    // Type, stored value, held and shown code change only when data arrived. A
                    // rejected or empty response leaves the previous ones in place.
                    if (result.getData() != null) {
                        qrCodeBean = result.getData();
                        isLoad = true;
                        shareType = type;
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
