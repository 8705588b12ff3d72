/*
 * A bottom sheet shows up to three option rows and a cancel row. Tapping an option reports its
 * index (0, 1 or 2) to BottomClickInterface and then dismisses the sheet. Cancel only dismisses.
 * Labels are set through setBottomText and setBottomThirdText, and the third row is made visible
 * only by setBottomThirdText.
 */
package com.elrero.it.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elrero.it.R;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class BottomListDialog extends BaseBottomDialog {

    public BottomListDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_bottom_list;
    }

    /**
     * The text fields are assigned here, so setBottomText and setBottomThirdText work only after
     * this has run.
     */
    @Override
    public void initView(Context context) {
        tvItem1 = findViewById(R.id.tvItem1);
        tvItem2 = findViewById(R.id.tvItem2);
        tvItem3 = findViewById(R.id.tvItem3);
        llItem3 = findViewById(R.id.llItem3);
        findViewById(R.id.llItem1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional. dismiss runs either way, so the sheet closes even when
                // no listener is set.
                if(bottomClickInterface != null){
                    bottomClickInterface.onItemClick(0);
                }
                dismiss();
            }
        });
        findViewById(R.id.llItem2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bottomClickInterface != null){
                    bottomClickInterface.onItemClick(1);
                }
                dismiss();
            }
        });
        findViewById(R.id.llItem3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bottomClickInterface != null){
                    bottomClickInterface.onItemClick(2);
                }
                dismiss();
            }
        });
        // Cancel reports no index to the listener.
        findViewById(R.id.llCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setBottomText(String text1,String text2){
        tvItem1.setText(text1);
        tvItem2.setText(text2);
    }

    /**
     * Nothing else in this class sets the third row visible, so a two-option sheet simply never
     * calls this.
     */
    public void setBottomThirdText(String text3){
        llItem3.setVisibility(View.VISIBLE);
        tvItem3.setText(text3);
    }

    TextView tvItem1,tvItem2,tvItem3;
    QMUIRoundLinearLayout llItem3;

    public BottomClickInterface getBottomClickInterface() {
        return bottomClickInterface;
    }

    public void setBottomClickInterface(BottomClickInterface bottomClickInterface) {
        this.bottomClickInterface = bottomClickInterface;
    }

    /**
     * The listener is read at click time, so it can be set any time before a tap.
     */
    private BottomClickInterface bottomClickInterface;

    /**
     * pos is the zero-based row index: 0 for the first row, 1 for the second and 2 for the third.
     */
    public interface BottomClickInterface{
        public void onItemClick(int pos);
    }

}
