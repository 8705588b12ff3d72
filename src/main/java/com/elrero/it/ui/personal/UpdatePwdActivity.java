/*
 * Lets the user change the login password. A click on the confirm button reads the three fields
 * and checks them in order. Only when every check passes does it call resetPwd, which sends the
 * new and old passwords and closes the screen once the reply is accepted.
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

/**
 * 更新密码
 */
@Route(path = "/project/update_pwd")
public class UpdatePwdActivity extends BaseActivity {



    @BindView(R.id.etOldPwd)
    EditText etOldPwd;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etSurePwd)
    EditText etSurePwd;


    /**
     * Filled from the fields on each click and read by resetPwd, so they hold the trimmed values
     * of the last submitted attempt.
     */
    private String newPwd;
    private String oldPwd;
    private String surePwd;


    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("修改登录密码");

   

    }

    @OnClick({R.id.btnSure})
    void onClick(View view) {
        // Trimming makes input of only spaces count as empty, so it fails the checks below.
        oldPwd = etOldPwd.getText().toString().trim();
        newPwd = etNewPwd.getText().toString().trim();
        surePwd = etSurePwd.getText().toString().trim();
        // Checks stop at the first failure, so only one warning shows; e.g. an empty old password
        // is reported even if the two new entries also differ.
        if (TextUtils.isEmpty(oldPwd)) {
            MyToastUtils.showWarnToast("请输入旧密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            MyToastUtils.showWarnToast("请输入新密码");
        } else if (TextUtils.isEmpty(surePwd)) {
            MyToastUtils.showWarnToast("请确认密码");
        } else if (!newPwd.equals(surePwd)) {
            MyToastUtils.showWarnToast("两次输入的密码不一致，请重新输入");
        } else {
            resetPwd();
        }
    }


    /**
     * 重置密码
     */
    private void resetPwd() {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(this);
        // The new password is passed before the old one; the loading dialog is handed to the
        // callback together with this activity.
        YtzRequest.resetPwd(getRequestId(), newPwd, oldPwd, new ResultCallBack<ResultBean<Object>>(this, commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showWarnToast("密码修改成功");

                    // The screen closes only when the handler accepts the reply; on rejection the
                    // fields stay as typed.
                    finish();
                }
            }
        });
    }

}
