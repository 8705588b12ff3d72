package com.elrero.it.base;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.elrero.it.R;
import com.me.commlib.view.refresh.SmartRefreshLayout;

/**
 * Titled page holding a refreshable list; subclasses only fill rcv and listen on refreshLayout.
 */
public class BaseRefreshActivity extends BaseActivity {

    @BindView(R.id.rcv)
    protected RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_refresh;
    }
}
