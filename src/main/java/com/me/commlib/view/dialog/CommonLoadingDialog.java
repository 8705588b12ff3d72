/*
 * Modal spinner dialog: a lone ProgressBar on a transparent window that a touch outside cannot
 * close.
 */
package com.me.commlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.me.commlib.http.ILoadingView;

/** Spinner shown while a request runs (Dialog already has isShowing, show and dismiss). */
public class CommonLoadingDialog extends Dialog implements ILoadingView {

    public CommonLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // The back key can still cancel it, since cancelable stays at the Dialog default.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
