/*
 * A second privacy prompt. Declining finishes all activities and ends the process. Agreeing closes
 * this dialog and opens YinSiDialog again, which cannot be dismissed by back or by an outside
 * touch. setButtonText relabels the two buttons.
 */
package com.elrero.it.view.dialog;

import android.content.Context;
import android.view.View;

import com.elrero.it.R;
import com.me.commlib.utils.Utils;
import com.me.commlib.view.dialog.BaseCenterDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 二次提示隐私窗口
 */
public class YinSiTwoDialog extends BaseCenterDialog {

    QMUIRoundButton btnAgree;
    QMUIRoundButton btnNotAgree;

    public YinSiTwoDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_yinsi_two;
    }

    @Override
    public void initView(Context context) {
        btnNotAgree = findViewById(R.id.btnNotAgree);
        btnAgree = findViewById(R.id.btnAgree);
        findViewById(R.id.btnNotAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the activities are finished, and System.exit(0)
                // then terminates the process.
                dismiss();
                Utils.finishAllActivity();
                System.exit(0);
            }
        });
        findViewById(R.id.btnAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                YinSiDialog  yinSiDialog = new YinSiDialog(getContext());
                yinSiDialog.show();
                // The flag is set after show and still takes effect. The user must then answer
                // YinSiDialog through its own buttons.
                yinSiDialog.setCancelable(false);
            }
        });
    }

    /**
     * text1 labels the decline button and text2 labels the agree button.
     */
    public void setButtonText(String text1,String text2){
        btnNotAgree.setText(text1);
        btnAgree.setText(text2);
    }
}
