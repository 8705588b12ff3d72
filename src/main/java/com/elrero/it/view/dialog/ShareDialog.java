/*
 * A bottom sheet shares a web link through the Umeng ShareAction to WeChat chat, WeChat Moments,
 * QQ or Qzone. The caller stores the title, description and URL with setShareContent before a tap.
 * Each tap builds a fresh web card with the app logo as thumbnail and shows toasts for start,
 * success and failure. setWxFAndQQZoneIsGone hides the Moments and Qzone rows.
 */
package com.elrero.it.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.elrero.it.R;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享页面
 */

public class ShareDialog extends BaseBottomDialog {

    private String title;
    private String content;
    private String shareUrl;
    /**
     * ShareAction takes an Activity, so the constructor casts the context. A context that is not
     * an Activity throws a ClassCastException at construction.
     */
    private Activity activity;
    /**
     * The two row views are kept as fields so setWxFAndQQZoneIsGone can hide them after initView.
     */
    private LinearLayout llWxFriend;
    private LinearLayout llQQZon;

    public ShareDialog(Context context) {
        super(context);
        this.activity = (Activity)context;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_share;
    }

    @Override
    public void initView(Context context) {
        llWxFriend = findViewById(R.id.llWxFriend);
        llQQZon = findViewById(R.id.llQQZon);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog.this.dismiss();
            }
        });
        findViewById(R.id.llWx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet stays open while sharing. Only the close icon dismisses it.
                goShare(SHARE_MEDIA.WEIXIN);
            }
        });
        findViewById(R.id.llWxFriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        findViewById(R.id.llQQFriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goShare(SHARE_MEDIA.QQ);
            }
        });
        findViewById(R.id.llQQZon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goShare(SHARE_MEDIA.QZONE);
            }
        });
    }

    /**
     * The values are read at tap time in goShare. If this is never called, goShare passes nulls to
     * UMWeb.
     */
    public void setShareContent(String title,String content,String shareUrl){
        this.title = title;
        this.content = content;
        this.shareUrl = shareUrl;
    }

    private void goShare(SHARE_MEDIA share_media){
        UMImage umImage = new UMImage(getContext(), R.mipmap.logo);//资源文件
        // UMWeb takes its arguments in this order: link, title, description, thumbnail.
        UMWeb umWeb = new UMWeb(shareUrl, title, content, umImage);//链接、标题、描述、缩略图

        new ShareAction(activity).setPlatform(share_media)
                .withMedia(umWeb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        MyToastUtils.showSuccessToast("第三方应用启动中..请等待");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        MyToastUtils.showSuccessToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        MyToastUtils.showErrorToast("分享失败");
                    }

                    // A cancelled share shows no toast.
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .share();
    }

    /**
     * This relies on initView having assigned both fields first.
     */
    public void setWxFAndQQZoneIsGone(){
        llWxFriend.setVisibility(View.GONE);
        llQQZon.setVisibility(View.GONE);
    }

}
