/*
 * Screen for resetting a forgotten password with a phone number, an SMS code and a new password.
 * The code button checks the phone and calls forgetPwdCode; on a successful reply, sendSms locks
 * the button and doSMSTimer counts 60 seconds down on it. The confirm button checks all three
 * fields, including a minimum password length of 8, then calls forgetPwd and closes the screen
 * when the server accepts the reset. Server replies pass through HttpResultHandler, which shows
 * any error message, and onDestroy disposes the countdown held in mDisposable.
 */
package com.elrero.it.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.ResultBean;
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

/**
 * 忘记密码
 */
@Route(path = "/project/forget_pwd")
public class ForgetPwdActivity extends BaseActivity {

    /**
     * Countdown length in seconds for the code button, and the first value it displays.
     */
    private final long timeCount = 60;

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvGetSmsCode)
    TextView tvGetSmsCode;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.etPwd)
    EditText etPwd;
    /**
     * Filled by onClick and read by sendSmsCode and findPwd, so the order of these calls matters.
     */
    private String phone;
    private String smsCode;
    private String pwd;

    private Disposable mDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("忘记密码");
    }

    @OnClick({R.id.tvSure, R.id.tvGetSmsCode})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSure:
                // Checking stops at the first problem: empty phone, bad format, empty code, empty
                // password, then a password shorter than 8 characters. For example, "abc12345" has
                // 8 characters and passes, while "abc1234" has 7 and is rejected.
                phone = etPhone.getText().toString().trim();
                smsCode = etSmsCode.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    MyToastUtils.showWarnToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileNo(phone)) {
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

                if (pwd.length() < 8) {
                    MyToastUtils.showWarnToast("请输入8-16位字母、数字或者符号");
                    return;
                }

                findPwd();
                break;
            case R.id.tvGetSmsCode:
                // Requesting a code only needs a valid phone.
                phone = etPhone.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    MyToastUtils.showWarnToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileNo(phone)) {
                    MyToastUtils.showWarnToast("请输入正确的手机号");
                    return;
                }

                sendSmsCode();
                break;
        }
    }

    /**
     * Reached only from a successful code reply, so after a failed request the button stays
     * enabled.
     */
    private void sendSms() {
        tvGetSmsCode.setEnabled(false);
        doSMSTimer();
    }

    @Override
    protected void onDestroy() {

        // Stops a running countdown so it cannot touch views after the activity is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    public void doSMSTimer() {
        tvGetSmsCode.setBackgroundResource(R.mipmap.btn_getsmscode_enable);
        tvGetSmsCode.setTextColor(Color.parseColor("#999999"));
        tvGetSmsCode.setEnabled(false);

        // Emits 0 to 59 one second apart, starting at once, so the label shows 60 down to 1. On
        // completion the button goes back to its normal red style and is enabled again.
        mDisposable = Flowable.intervalRange(0, timeCount, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidScheduler.mainThread())
                .doOnNext(aLong -> tvGetSmsCode.setText(timeCount - aLong + ""))
                .doOnComplete(() -> {
                    tvGetSmsCode.setBackgroundResource(R.mipmap.btn_getsmscode_normal);
                    tvGetSmsCode.setTextColor(Color.parseColor("#ffff3535"));

                    tvGetSmsCode.setEnabled(true);
                    tvGetSmsCode.setText("获取");
                }).subscribe();
    }


    private void sendSmsCode() {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        YtzRequest.forgetPwdCode(phone, new ResultCallBack<ResultBean<Object>>(getContext(), loadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                // Errors are toasted inside the handler, so this callback acts only on success.
                if (HttpResultHandler.handler(ForgetPwdActivity.this.getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    ForgetPwdActivity.this.sendSms();
                }
            }
        });
    }

    private void findPwd() {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        YtzRequest.forgetPwd(phone, pwd, smsCode, new ResultCallBack<ResultBean<Object>>(getContext(), loadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                // No data is read from the reply. Success just toasts the server message and
                // closes the screen.
                if (HttpResultHandler.handler(ForgetPwdActivity.this.getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    ForgetPwdActivity.this.finish();
                }
            }
        });
    }
}
