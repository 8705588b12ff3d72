/*
 * Collects a phone number, an SMS code, a password and an invite code for sign-up, checks them on
 * the client and sends them to the server. Tapping the get-code text checks the phone number and
 * requests a code. When the server accepts, a 60-second countdown starts and keeps that button
 * disabled. Tapping register re-reads all fields, checks them in order and stops at the first
 * failure with a warning toast. If every check passes, toReg submits the fields and posts a
 * LoginEvent when the server accepts. mDisposable holds the countdown subscription, and onDestroy
 * disposes it.
 */
package com.elrero.it.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.base.BaseFragment;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.event.LoginEvent;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.me.commlib.utils.AndroidScheduler;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.RegexUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RegFragment extends BaseFragment {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvGetSmsCode)
    TextView tvGetSmsCode;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.etYqm)
    EditText etYqm;
    @BindView(R.id.cbXy)
    CheckBox cbXy;
    @BindView(R.id.tvXieyi)
    TextView tvXieyi;
    private Disposable mDisposable;
    /**
     * Countdown length in seconds for the get-code button.
     */
    private final long timeCount = 60;

    /**
     * Filled from the inputs on each tap and read by sendSmsCode and toReg, so they must be set
     * before those calls run.
     */
    private String phone,smsCode,pwd,yqm;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reg;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
    }

    @OnClick({R.id.tvXieyi,R.id.tvGetSmsCode,R.id.tvReg})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetSmsCode:
                // Only the phone number is needed here. The other fields are read when register is
                // tapped.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToastUtils.showWarnToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileNo(phone)){
                    MyToastUtils.showWarnToast("请输入正确的手机号");
                    return;
                }
                sendSmsCode();
                break;
            case R.id.tvReg:
                phone = etPhone.getText().toString().trim();
                smsCode = etSmsCode.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();
                // The invite code is not checked and may be empty.
                yqm = etYqm.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToastUtils.showWarnToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileNo(phone)){
                    MyToastUtils.showWarnToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    MyToastUtils.showWarnToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    MyToastUtils.showWarnToast("请输入密码");
                    return;
                }
                // Only the lower bound of 8 characters is checked here.
                if (pwd.length()<8){
                    MyToastUtils.showWarnToast("请输入8-16位字母、数字或者符号");
                    return;
                }
                // The agreement checkbox is checked last, after all the field checks pass.
                if (!cbXy.isChecked()){
                    MyToastUtils.showWarnToast("请先同意用户协议");
                    return;
                }
                toReg();
                break;
            case R.id.tvXieyi:
                ARouter.getInstance()
                        .build("/project/web_content")
                        .withString("web_title", "用户协议")
                        .navigation();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops a running countdown so its callbacks don't touch the views after the fragment is
        // gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Disables the button at once, then starts the countdown.
     */
    private void sendSms() {
        tvGetSmsCode.setEnabled(false);
        doSMSTimer();
    }

    @SuppressLint("SetTextI18n")
    public void doSMSTimer() {
        tvGetSmsCode.setBackgroundResource(R.mipmap.btn_getsmscode_enable);
        tvGetSmsCode.setTextColor(Color.parseColor("#999999"));
        tvGetSmsCode.setEnabled(false);
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, one second apart, starting at
        // once, so the label reads 60, 59 and so on down to 1. After the last tick, the completion
        // block restores the normal look, re-enables the button and resets the text. observeOn
        // moves both callbacks to the main thread, because the interval ticks arrive on a
        // background scheduler.
        mDisposable =
                Flowable.intervalRange(0, timeCount, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidScheduler.mainThread())
                        .doOnNext(aLong -> tvGetSmsCode.setText("" + (timeCount - aLong)))
                        .doOnComplete(
                                () -> {
                                    tvGetSmsCode.setBackgroundResource(R.mipmap.btn_getsmscode_normal);
                                    tvGetSmsCode.setTextColor(Color.parseColor("#ffff3535"));
                                    tvGetSmsCode.setEnabled(true);
                                    tvGetSmsCode.setText("获取");
                                })
                        .subscribe();
    }

    /**
     * Sends the current phone value. The countdown starts only when HttpResultHandler.handler
     * accepts the result, so a rejected request leaves the button usable.
     */
    private void sendSmsCode() {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        YtzRequest.sendRegCode(phone, new ResultCallBack<ResultBean<Object>>(getContext(), loadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    sendSms();
                }
            }
        });
    }

    /**
     * Submits the checked fields, with the fourth argument fixed as "0". When the result is
     * accepted, a LoginEvent is posted on EventBus for its subscribers.
     */
    private void toReg() {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        YtzRequest.toReg(phone, pwd,smsCode,"0",yqm, new ResultCallBack<ResultBean<Object>>(getContext(), loadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    EventBus.getDefault().post(new LoginEvent());
                }
            }
        });
    }


}
