/*
 * Abstract callback tying a request to an optional loading view: shown on start, dismissed on
 * finish or failure; each failure message becomes an error toast.
 */
package com.elrero.it.http.callback;

import android.content.Context;

import com.me.commlib.http.BaseResultCallBack;
import com.me.commlib.http.ILoadingView;
import com.me.commlib.utils.MyToastUtils;

public abstract class ResultCallBack<T> extends BaseResultCallBack<T> {


    private Context context;
    private ILoadingView view;


    public ResultCallBack(Context context){
        this.context = context;
    }
    public ResultCallBack(){

    }

    public ResultCallBack(Context context, ILoadingView view) {
        this.context = context;
        this.view =view;
    }

    @Override
    public void onStart() {
        if (view != null && ! view .isShowing()) view.show();
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.dismiss();
            // Once onFinish has run, onStart on the same instance no longer shows a view.
            view = null;
        }

    }

    @Override
    public void onFailure(int errorCode, String msg) {
        MyToastUtils.showErrorToast(msg);

        if (view != null)
            view.dismiss();
    }
}
