/*
 * Shows the privacy consent prompt in the middle of the screen: two links open the agreement and
 * policy pages through ARouter, agreeing records consent through SPUtils, and declining passes the
 * choice on to a second prompt.
 */
package com.elrero.it.view.dialog;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.dialog.BaseCenterDialog;

/**
 * 隐私窗口: links to the user agreement and the privacy policy. Agreeing stores "is_agree";
 * declining asks once more through YinSiTwoDialog.
 */
public class YinSiDialog extends BaseCenterDialog {

    public YinSiDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_yinsi;
    }

    @Override
    public void initView(Context context) {
        // The agreement uses the shared web-content route, and its page title is passed as the
        // web_title extra.
        findViewById(R.id.tvXieyi).setOnClickListener(v -> ARouter.getInstance()
                .build("/project/web_content")
                .withString("web_title", "用户协议")
                .navigation());
        findViewById(R.id.tvYinsi).setOnClickListener(v -> ARouter.getInstance()
                .build("/project/yinsi")
                .navigation());
        findViewById(R.id.btnAgree).setOnClickListener(v -> {
            // This is stored as a boolean in the app-wide preferences, so other code can read it
            // with SPUtils.getBoolean.
            SPUtils.getInstance().put("is_agree", true);
            dismiss();
        });
        findViewById(R.id.btnNotAgree).setOnClickListener(v -> {
            // This dialog closes first, and the follow-up is made non-cancelable so the back key
            // cannot skip the choice.
            dismiss();
            YinSiTwoDialog yinSiTwoDialog = new YinSiTwoDialog(getContext());
            yinSiTwoDialog.show();
            yinSiTwoDialog.setCancelable(false);
        });
    }
}
