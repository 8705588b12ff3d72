/*
 * Shows guide entries loaded once from the server; tapping one opens the web content screen with
 * that entry's title and content. Two fixed tiles open the same web screen with only a preset
 * title. When a reply is accepted, the list field is replaced by the server's list. The click
 * handler reads that field when a row is tapped, so it indexes the same list the adapter shows.
 */
package com.elrero.it.ui.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.LeadBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手指引
 */
@Route(path = "/project/xinshou_zhiyin")
public class XinShouZyActivity extends BaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;

    private BaseQuickAdapter<LeadBean, BaseViewHolder> adapter;
    /**
     * Starts empty so the adapter has a list before the reply arrives; getLeadList swaps in the
     * server's list.
     */
    private List<LeadBean> datas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_xinshouzhiyin;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("新手指引");

        rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<LeadBean, BaseViewHolder>(R.layout.rcv_xinshou_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, LeadBean item) {
                // Rows show only the title; the content is passed on when a row is tapped.
                helper.setText(R.id.tvTitle, item.getTitle());
            }
        };
        rcv.setAdapter(adapter);

        // Loads once when the screen opens; there is no refresh or paging.
        getLeadList();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes datas, which after a reply is the same list the adapter
                // received through setNewData, so the tapped row matches the title and content
                // passed on.
                ARouter.getInstance().build("/project/web_content")
                        .withString("web_title", datas.get(position).getTitle())
                        .withString("web_content", datas.get(position).getContent())
                        .navigation();
            }
        });
    }

    @OnClick({R.id.rlSearch, R.id.rlYaoqing})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlSearch:
                // Only a title is passed here, unlike the list rows, which also pass content.
                ARouter.getInstance().build("/project/web_content")
                        .withString("web_title", "搜索优惠券攻略")
                        .navigation();
                break;
            case R.id.rlYaoqing:
                ARouter.getInstance().build("/project/web_content")
                        .withString("web_title", "邀请好友注册流程和方法")
                        .navigation();
                break;
            default:
                break;
        }
    }



    private void getLeadList() {
        YtzRequest.getLeadList(getRequestId(), new ResultCallBack<ResultBean<List<LeadBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<LeadBean>> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    // The field itself is replaced rather than filled, so the click handler reads
                    // the new list.
                    datas = result.getData();
                    adapter.setNewData(datas);
                }
            }
        });
    }

}
