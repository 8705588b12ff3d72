/*
 * Extends SwipeRefreshLayout with load-more. The pull gesture is forwarded to the stored listener.
 * Scroll listeners added to direct RecyclerView children call checkLoadMore, where the loading and
 * noMoreData flags gate each request. The caller closes each cycle with finishRefresh,
 * finishLoadMore or finishLoadMoreWithNoMoreData.
 */
package com.me.commlib.view.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;

/**
 * Container of one list. Pulling it down calls onRefresh; scrolling its RecyclerView child to
 * the end calls onLoadMore while load-more is enabled, not running and there is more data.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // Full name: inside this class the simple name means SwipeRefreshLayout.OnRefreshListener.
    private com.me.commlib.view.refresh.listener.OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean loading;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no listener the spinner is stopped at once, so a pull never leaves it running.
        super.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            } else {
                setRefreshing(false);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present after inflation are watched, so a RecyclerView added later gets no
        // load-more.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView rv, int newState) {
                        // This rechecks when scrolling stops, for example after finishLoadMore has
                        // cleared loading while the list already sits at its end.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            checkLoadMore(rv);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView rv, int dx, int dy) {
                        // Only downward scrolls count, so scrolling back up never triggers a load.
                        if (dy > 0) {
                            checkLoadMore(rv);
                        }
                    }
                });
            }
        }
    }

    private void checkLoadMore(RecyclerView rv) {
        if (enableLoadMore && !noMoreData && !loading && !isRefreshing() && loadMoreListener != null
                && !rv.canScrollVertically(1)) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    /**
     * This overloads rather than overrides the inherited setter, because the parameter type
     * differs.
     */
    public void setOnRefreshListener(com.me.commlib.view.refresh.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        loading = false;
    }

    /**
     * This stops further loads until setNoMoreData(false) is called.
     */
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }
}
