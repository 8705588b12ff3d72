/*
 * Shows the user's progress on two tasks, each with a target count, a finished count and a status.
 * init requests the task data once. The response fills the title and both rows, then switches the
 * level icon and the title colour. Tapping either row opens the same task-detail route, and the
 * scene extra tells the two apart.
 */
package com.elrero.it.ui.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.entity.TaskBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;

@Route(path = "/project/personal_mytask")
public class MyTaskActivity extends BaseActivity {
    @BindView(R.id.ivDengj)
    ImageView ivDengj;
    @BindView(R.id.tvDengj)
    TextView tvDengj;
    @BindView(R.id.tvlaXTotalNum)
    TextView tvlaXTotalNum;
    @BindView(R.id.tvLaXinFinished)
    TextView tvLaXinFinished;
    @BindView(R.id.tvLaXinStatus)
    TextView tvLaXinStatus;
    @BindView(R.id.tvYouxiaoNum)
    TextView tvYouxiaoNum;
    @BindView(R.id.tvYxFinish)
    TextView tvYxFinish;
    @BindView(R.id.tvYxStatus)
    TextView tvYxStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mytask;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("我的任务");
        getMyTask();
    }

    @OnClick({R.id.rlTaskLaxin, R.id.rlYouxiao})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTaskLaxin:
                // scene "0" is passed for the rlTaskLaxin row; the rlYouxiao branch below passes
                // "1" to the same route.
                ARouter.getInstance().build("/project/personal_task_detail").withString("scene", "0").navigation();
                break;
            case R.id.rlYouxiao:
                ARouter.getInstance().build("/project/personal_task_detail").withString("scene", "1").navigation();
                break;
            default:
                break;
        }
    }

    /**
     * 获取我的任务信息
     */
    private void getMyTask() {
        YtzRequest.getTaskBean(getRequestId(), new ResultCallBack<ResultBean<TaskBean>>() {
            @Override
            public void onSuccess(ResultBean<TaskBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    TaskBean taskBean = result.getData();
                    // With null data every view keeps what the layout defines, including the level
                    // icon and text colour.
                    if (taskBean != null) {
                        tvDengj.setText(taskBean.getTitle());

                        tvlaXTotalNum.setText(taskBean.getNew_num());
                        tvLaXinFinished.setText(taskBean.getNew_user_num());
                        // The status reads 已完成 only when the target and finished values are equal
                        // under equals. For example, 10 and 10 give 已完成, while 10 and 7 give 未完成.
                        if (taskBean.getNew_num().equals(taskBean.getNew_user_num())) {
                            tvLaXinStatus.setText("已完成");
                        } else {
                            tvLaXinStatus.setText("未完成");
                        }

                        tvYouxiaoNum.setText(taskBean.getOrder_num());
                        tvYxFinish.setText(taskBean.getOrder_user_num());
                        // The second task follows the same rule, using the order target and
                        // finished values.
                        if (taskBean.getOrder_num().equals(taskBean.getOrder_user_num())) {
                            tvYxStatus.setText("已完成");
                        } else {
                            tvYxStatus.setText("未完成");
                        }

                        // Once any data has arrived, the icon and colour are set the same way
                        // whatever it holds.
                        ivDengj.setImageResource(R.mipmap.icon_task_shiji);
                        tvDengj.setTextColor(Color.parseColor("#fffccd26"));
                    }
                }
            }
        });
    }
}
