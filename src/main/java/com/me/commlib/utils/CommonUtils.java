/*
 * Small view helpers: one sets a view's height in pixels through its existing layout params, and
 * one resolves a colour resource through the application context.
 */
package com.me.commlib.utils;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

public class CommonUtils {

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }
}
