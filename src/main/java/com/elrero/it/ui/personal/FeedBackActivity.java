/*
 * Collects a feedback text and sends it to the server. The confirm button trims the input and
 * refuses it when empty. Otherwise it stores the text in content and calls feedback, which sends
 * it with the request id while a loading dialog is shown. On success it toasts the server's
 * message and closes the screen.
 */
package com.elrero.it.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

@Route(path = "/project/personal_feedback")
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.etContent)
    EditText etContent;

    /**
     * Holds the last trimmed input, set in onClick right before feedback reads it.
     */
    private String content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("意见反馈");
    }

    @OnClick({R.id.btnSure})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSure:
                content = etContent.getText().toString().trim();
                // Because the text is trimmed first, input made only of spaces counts as empty.
                if (TextUtils.isEmpty(content)) {
                    MyToastUtils.showWarnToast("请输入反馈内容");
                } else {
                    feedback();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 意见反馈
     */
    private void feedback() {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(FeedBackActivity.this);
        YtzRequest.feedBack(getRequestId(), content, new ResultCallBack<ResultBean<Object>>(FeedBackActivity.this, commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                // finish runs only when HttpResultHandler accepts the result, so on a failure the
                // typed text stays on screen for another try.
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    finish();
                }
            }
        });
    }
}
