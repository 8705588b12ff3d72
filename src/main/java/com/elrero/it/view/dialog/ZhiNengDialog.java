/*
 * A centered dialog shows recognized text. On confirm, it opens the search-result route through
 * ARouter, passing that text as "search_content". Navigation happens only when Tools.isLogin(true)
 * returns true. Cancel just closes the dialog.
 */
package com.elrero.it.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.utils.Tools;
import com.me.commlib.view.dialog.BaseCenterDialog;

/**
 * 智能识别内容弹窗，确认后跳转搜索结果
 */

public class ZhiNengDialog extends BaseCenterDialog {

    public ZhiNengDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_zhineng;
    }

    @Override
    public void initView(Context context) {
        tvContent = findViewById(R.id.tvContent);
        findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the check fails, neither navigation nor dismiss happens, so the dialog
                // stays open.
                if(Tools.isLogin(true)){
                    // The text currently shown in tvContent is sent, so it reflects the last call
                    // to setContent.
                    ARouter.getInstance()
                            .build("/project/search_result")
                            .withString("search_content",tvContent.getText().toString())
                            .navigation();
                    dismiss();
                }
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * This works only after initView, because tvContent is assigned there.
     */
    public void setContent(String content){
        tvContent.setText(content);
    }

    TextView tvContent;
}
