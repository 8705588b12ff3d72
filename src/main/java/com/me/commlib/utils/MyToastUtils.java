/*
 * Builds toasts on the application context, so they can be shown without an activity. The four
 * coloured variants share one custom rounded view, while showShortToast uses the system's default
 * look.
 */
package com.me.commlib.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/** Toasts whose background colour tells success, error, warning and info apart. */
public class MyToastUtils {

    public static void showSuccessToast(String msg) {
        // The colours are opaque ARGB values.
        show(msg, 0xFF4CAF50);
    }

    public static void showErrorToast(String msg) {
        show(msg, 0xFFE53935);
    }

    public static void showWarnToast(String msg) {
        show(msg, 0xFFFB8C00);
    }

    public static void showInfoToast(String msg) {
        show(msg, 0xFF1E88E5);
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private static void show(String msg, int color) {
        Context app = Utils.getApp();
        Toast toast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
        TextView tv = new TextView(app);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        // This is 12 dp in pixels. It is used as the vertical padding, doubled for the horizontal
        // padding, and used again as the corner radius. At density 2.0 that gives 24, 48 and 24
        // px.
        int pad = (int) (12 * app.getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(pad);
        tv.setBackground(bg);
        toast.setView(tv);
        toast.show();
    }
}
