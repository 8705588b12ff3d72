package com.me.commlib.http;

/** A loading indicator shown while a request runs. */
public interface ILoadingView {
    boolean isShowing();

    void show();

    void dismiss();
}
