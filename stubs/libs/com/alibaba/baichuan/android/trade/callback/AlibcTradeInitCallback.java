// Stand-in for Alibaba Baichuan's AlibcTradeInitCallback (Taobao trade SDK, a sign-in service): result of the SDK set-up.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
