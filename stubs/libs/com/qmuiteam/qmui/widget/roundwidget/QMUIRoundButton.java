// Stand-in for QMUI's QMUIRoundButton (not served for support 28): a Button whose colour background gets rounded corners.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUIRoundButton extends Button {

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        round(this);
    }

    /** Replaces a plain colour background by the same colour with rounded corners (shared by the round widgets). */
    static void round(View v) {
        Drawable d = v.getBackground();
        if (d instanceof ColorDrawable) {
            GradientDrawable g = new GradientDrawable();
            g.setColor(((ColorDrawable) d).getColor());
            g.setCornerRadius(QMUIDisplayHelper.dpToPx(8));
            v.setBackground(g);
        }
    }
}
