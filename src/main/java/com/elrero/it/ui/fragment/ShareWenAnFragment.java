/*
 * Shows a text blurb for one goods item and lets the user copy it, optionally opening a chat app
 * afterwards. getInstance stores the goods id in the arguments. init reads the id back and
 * requests the share content, and the callback formats the returned fields into tvContent. Each
 * button copies tvContent's trimmed text, so it copies whatever is displayed at that moment.
 * Before the request succeeds, that is whatever the layout put there.
 */
package com.elrero.it.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrero.it.R;
import com.elrero.it.base.BaseFragment;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.entity.ShareBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.MyUtils;

public class ShareWenAnFragment extends BaseFragment {
    @BindView(R.id.tvContent)
    TextView tvContent;
    private String goodsId;

    public static ShareWenAnFragment getInstance(String goodsId) {
        ShareWenAnFragment shareWenAnFragment = new ShareWenAnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goodsId);
        shareWenAnFragment.setArguments(bundle);
        return shareWenAnFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_wenan;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The id must be read before getShareContent, which sends it with the request.
        goodsId = getArguments().getString("goods_id");
        getShareContent();
    }

    @OnClick({R.id.tvFuzhi, R.id.llQQ, R.id.llWx})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFuzhi:
                MyUtils.copyText(getContext(), tvContent.getText().toString().trim());
                MyToastUtils.showSuccessToast("已复制到剪切板");
                break;
            case R.id.llQQ:
                // The text is copied before the app is launched so the user can paste it there.
                // When the app is not installed, nothing is copied.
                if (MyUtils.isQQInstall(getContext())) {
                    MyUtils.copyText(getContext(), tvContent.getText().toString().trim());
                    MyToastUtils.showSuccessToast("已复制到剪切板,请到QQ发送给好友");
                    // The launch intent is looked up by package name through the package manager
                    // and started from the host activity.
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                    getActivity().startActivity(intent);
                } else {
                    MyToastUtils.showWarnToast("请安装QQ客户端");
                }
                break;
            case R.id.llWx:
                if (MyUtils.isWxInstall(getContext())) {
                    MyUtils.copyText(getContext(), tvContent.getText().toString().trim());
                    MyToastUtils.showSuccessToast("已复制到剪切板,请到微信发送给好友");
                    MyUtils.toWx(getContext());
                } else {
                    MyToastUtils.showWarnToast("请安装微信客户端");
                }
                break;
        }
    }

    /**
     * 获取分享内容
     */
    private void getShareContent() {
        YtzRequest.getShareContent(goodsId, new ResultCallBack<ResultBean<ShareBean>>() {
            @Override
            public void onSuccess(ResultBean<ShareBean> result) {
                // Only a response that HttpResultHandler.handler accepts, with non-null data,
                // changes the text.
                if (HttpResultHandler.handler(ShareWenAnFragment.this.getContext(), result)) {
                    ShareBean shareBean = result.getData();
                    if (shareBean != null) {
                        // Example: title "Cup", price 19.9 and coupon price 9.9 give "Cup", then
                        // "[在售价] 19.9元", "[券后价] 9.9元", the link line, and a closing line that
                        // embeds the ticket.
                        tvContent.setText(shareBean.getTitle() +
                                "\n[在售价] " + shareBean.getZk_final_price() + "元" +
                                "\n[券后价] " + shareBean.getCoupon_price() + "元" +
                                "\n[下单链接] " + shareBean.getCoupon_share_url() +
                                "\n复制这条信息，" + shareBean.getTicket() + "， 到[手机淘宝]即可查看\"");
                    }
                }
            }
        });
    }
}
