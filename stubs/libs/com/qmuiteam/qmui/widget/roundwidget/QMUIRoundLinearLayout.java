// Stand-in for QMUI's QMUIRoundLinearLayout (not served for support 28): a LinearLayout whose colour background gets rounded corners.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class QMUIRoundLinearLayout extends LinearLayout {

    public QMUIRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        QMUIRoundButton.round(this);
    }
}
