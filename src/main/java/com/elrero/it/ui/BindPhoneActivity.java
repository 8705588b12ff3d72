/*
 * Screen that binds a phone number and password to a login identified by the open id and scene
 * from the launching intent. The confirm button checks every field in turn and then calls
 * bindPhone. The code button checks only the phone and calls sendSmsCode, and a successful reply
 * starts a 60-second countdown on that button through sendSms and doSMSTimer. Both requests report
 * back through HttpResultHandler. A successful bind stores the returned token, opens the main
 * route and closes this screen, and mDisposable holds the countdown so onDestroy can stop it.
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
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.LoginResultBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.me.commlib.utils.AndroidScheduler;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.RegexUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 绑定手机号、密码
 */
@Route(path = "/project/bind_phone")
public class BindPhoneActivity extends BaseActivity {

    /**
     * Intent extra keys read in init. If an extra is missing, its field stays null and that null
     * is passed on to thirdBind.
     */
    public static final String OPEN_ID = "open_id";
    public static final String SCENE = "scene";

    /**
     * Length of the resend countdown in seconds, and also the first number the button shows.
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
     * Trimmed field values captured in onClick and read later by sendSmsCode and bindPhone, so
     * onClick must fill them before either request runs.
     */
    private String phone;
    private String smsCode;
    private String pwd;

    private String openId;
    private String scene;
    private Disposable mDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("绑定手机号");

        openId = getIntent().getStringExtra(OPEN_ID);
        scene = getIntent().getStringExtra(SCENE);
    }

    @OnClick({R.id.tvSure, R.id.tvGetSmsCode})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSure:
                // The checks run in order and stop at the first failure with a warning toast:
                // empty phone, bad mobile format, empty code, then empty password.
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

                bindPhone();
                break;
            case R.id.tvGetSmsCode:
                // Only the phone is needed to request a code, so the other fields are not read
                // here.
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
     * Runs only after the server accepts the code request, so a failed request leaves the button
     * usable for another try.
     */
    private void sendSms() {
        tvGetSmsCode.setEnabled(false);
        doSMSTimer();
    }

    @Override
    protected void onDestroy() {

        // Null until the first countdown starts. Disposing stops ticks that would otherwise keep
        // updating views of a destroyed activity.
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

        // intervalRange(0, 60, 0, 1 s) emits 0 at once and then one value per second up to 59, so
        // the label reads 60, 59 … 1. Completion follows the last value, about 59 s in, and
        // restores the red style, re-enables the button and resets its label. observeOn keeps
        // these view updates on the main thread.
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
        YtzRequest.sendBindCode(phone, new ResultCallBack<ResultBean<Object>>(getContext(), loadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                // The one-argument handler already toasts any server error, so only the success
                // path is handled here.
                if (HttpResultHandler.handler(BindPhoneActivity.this.getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    BindPhoneActivity.this.sendSms();
                }
            }
        });
    }

    private void bindPhone() {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(BindPhoneActivity.this);
        YtzRequest.thirdBind(phone, pwd, smsCode, openId, scene, new ResultCallBack<ResultBean<LoginResultBean>>(BindPhoneActivity.this, loadingDialog) {
            @Override
            public void onSuccess(ResultBean<LoginResultBean> result) {
                // On success, the token from the reply's data replaces the stored user_token
                // before the main route opens. Calling finish afterwards means back navigation
                // does not return to this screen.
                if (HttpResultHandler.handler(BindPhoneActivity.this.getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());

                    SPUtils.getInstance().put("user_token", result.getData().getToken());
                    // 跳转到主页去
                    ARouter.getInstance().build("/project/main").navigation();
                    BindPhoneActivity.this.finish();
                }
            }
        });
    }
}
