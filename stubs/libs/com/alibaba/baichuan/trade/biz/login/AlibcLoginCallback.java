// Stand-in for Alibaba Baichuan's AlibcLoginCallback (Taobao sign-in service): result of a Taobao sign-in.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String userNick);

    void onFailure(int code, String msg);
}
