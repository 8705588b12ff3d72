package com.me.commlib.http;

/**
 * Callback of HttpManager.execute: onStart, then onSuccess or onFailure, then onFinish, all on the
 * main thread.
 */
public abstract class BaseResultCallBack<T> {

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public abstract void onSuccess(T result);
}
