// Stand-in for QMUI's QMUIRoundRelativeLayout (not served for support 28): a RelativeLayout whose colour background gets rounded corners.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class QMUIRoundRelativeLayout extends RelativeLayout {

    public QMUIRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        QMUIRoundButton.round(this);
    }
}
