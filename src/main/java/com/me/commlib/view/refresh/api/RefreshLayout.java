package com.me.commlib.view.refresh.api;

/** What refresh listeners may call on the layout that reports to them. */
public interface RefreshLayout {
    void setNoMoreData(boolean noMoreData);
}
