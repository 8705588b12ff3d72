/*
 * Shows a list of question-and-answer items fetched from the server, and each row opens or closes
 * its answer when tapped. init builds the adapter over an empty list and then calls
 * getQuestionList. Its success callback swaps in the server list and marks every position as
 * closed. The row binder reads the params map and the click handler flips it, then every row is
 * rebound so the arrow and answer visibility follow the map.
 */
package com.elrero.it.ui.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.QuetionBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/project/problem")
public class ProblemActivity extends BaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;


    /**
     * Built in init as an anonymous class; the row click handler refers back to it to trigger a
     * full rebind.
     */
    private BaseQuickAdapter<QuetionBean, BaseViewHolder> adapter;
    /**
     * Starts empty, so the list shows nothing until the request returns; the success callback
     * replaces this reference with the server's list.
     */
    private List<QuetionBean> datas = new ArrayList<>();
    // Expanded state of each item, keyed by list position
    private LinkedHashMap<Integer, Boolean> params = new LinkedHashMap<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_problem;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("常见问题");
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // convert runs for each visible row on every rebind. It sets visibility and the arrow icon
        // in both branches so that a recycled row never keeps the previous row's state.
        adapter = new BaseQuickAdapter<QuetionBean, BaseViewHolder>(R.layout.layout_problem_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, QuetionBean item) {
                QMUIRoundRelativeLayout rlTv = helper.getView(R.id.rlTv);
                ImageView ivArrow = helper.getView(R.id.ivArrow);
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvContent, item.getContent());
                // Binding needs an entry for this position; getQuestionList puts one for every
                // index before it hands the list to the adapter.
                if (params.get(helper.getLayoutPosition())) {
                    rlTv.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.mipmap.icon_arrow_up);
                } else {
                    rlTv.setVisibility(View.GONE);
                    ivArrow.setImageResource(R.mipmap.icon_arrow_down);
                }
                // The position is read when the row is clicked, not captured at bind time, so the
                // toggle hits the row's current position. For example, tapping row 2 while it is
                // closed stores true under key 2, and the rebind shows its answer with the up
                // arrow.
                helper.getView(R.id.rlItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (params.get(helper.getLayoutPosition())) {
                            params.put(helper.getLayoutPosition(), false);
                        } else {
                            params.put(helper.getLayoutPosition(), true);
                        }
                        // Rebinds all rows rather than only the tapped one, which keeps every row
                        // in step with the map.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rcv.setAdapter(adapter);
        getQuestionList();
    }

    private void getQuestionList() {
        YtzRequest.getQuestion(getRequestId(), new ResultCallBack<ResultBean<List<QuetionBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<QuetionBean>> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    // The adapter and the params keys both follow this new list from here on.
                    datas = result.getData();
                    // Each index from 0 to size minus 1 starts as false, so a freshly loaded list
                    // shows every answer closed.
                    for (int i = 0; i < datas.size(); i++) {
                        params.put(i, false);
                    }
                    adapter.setNewData(datas);
                }
            }
        });
    }
}
