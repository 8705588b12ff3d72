/*
 * Collects a real name, a phone number, an SMS code and the zfb account, and submits them for
 * identity verification. The get-code button checks the phone number and asks the server to send a
 * code. If the server accepts, a 60-second countdown starts and keeps the button disabled until it
 * ends. The confirm button checks every field in turn and opens a confirmation dialog; only the
 * dialog's confirm callback sends the request. On success the screen posts UpdatePersonalDataEvent
 * on the default EventBus and finishes, and onDestroy disposes any running countdown.
 */
package com.elrero.it.ui.personal;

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
import com.elrero.it.event.UpdatePersonalDataEvent;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.view.dialog.RealNameSureDialog;
import com.me.commlib.utils.AndroidScheduler;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.RegexUtils;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/project/personal_realname")
public class RealNameActivity extends BaseActivity {

    @BindView(R.id.tvGetSmsCode)
    TextView tvGetSmsCode;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.etZfb)
    EditText etZfb;

    /**
     * These hold the trimmed inputs captured at the last button press. realName and sendSmsCode
     * read them rather than the fields, so the values sent are the ones that were checked, even if
     * the user edits the fields while the dialog is open.
     */
    private String name;
    private String phone;
    private String smsCode;
    private String zfb;
    /**
     * Holds the countdown subscription so onDestroy can stop it.
     */
    private Disposable mDisposable;
    /**
     * Length of the countdown in seconds, and also the first number shown on the button.
     */
    private final long timeCount = 60L;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("实名认证");
    }


    @OnClick({R.id.tvSure, R.id.tvGetSmsCode})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetSmsCode:
                // Only the phone number is needed to request a code. An empty or malformed number
                // stops here with a warning toast and sends no request.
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
            case R.id.tvSure:
                // The checks run in field order and stop at the first failure, so one press shows
                // at most one warning.
                name = etName.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                smsCode = etSmsCode.getText().toString().trim();
                zfb = etZfb.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    MyToastUtils.showWarnToast("请输入真实姓名");
                    return;
                }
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
                if (TextUtils.isEmpty(zfb)) {
                    MyToastUtils.showWarnToast("请输入支付宝账号");
                    return;
                }
                // The request is sent only from the dialog's confirm callback; closing the dialog
                // another way sends nothing.
                RealNameSureDialog realNameSureDialog = new RealNameSureDialog(getContext());
                realNameSureDialog.show();
                realNameSureDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                    @Override
                    public void onSureListener(Object content) {
                        realName();
                    }
                });
                break;
        }
    }

    /**
     * This runs only after the server accepts the send request, so a failed send leaves the button
     * enabled for another try.
     */
    private void sendSms() {
        tvGetSmsCode.setEnabled(false);
        doSMSTimer();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops pending ticks, which would otherwise keep updating the button of a
        // destroyed screen.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    // Counts down once per second on the button, then re-enables it
    @SuppressLint("SetTextI18n")
    public void doSMSTimer() {
        tvGetSmsCode.setBackgroundResource(R.mipmap.btn_getsmscode_enable);
        tvGetSmsCode.setTextColor(Color.parseColor("#999999"));
        // The button is disabled here as well as in sendSms, so it stays locked even when this
        // public method is called on its own.
        tvGetSmsCode.setEnabled(false);
        // intervalRange emits the ticks 0 through 59, the first at once and then one per second.
        // Each tick shows timeCount minus the tick, so tick 0 shows "60" and tick 59 shows "1".
        // Completion comes right after the last tick, restores the normal look and enables the
        // button again. observeOn keeps all of these view updates on the main thread.
        mDisposable = Flowable
                .intervalRange(0, timeCount, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidScheduler.mainThread())
                .doOnNext(aLong -> tvGetSmsCode.setText(timeCount - aLong + ""))
                .doOnComplete(() -> {
                    tvGetSmsCode.setBackgroundResource(R.mipmap.btn_getsmscode_normal);
                    tvGetSmsCode.setTextColor(Color.parseColor("#ffff3535"));
                    tvGetSmsCode.setEnabled(true);
                    tvGetSmsCode.setText("获取");
                })
                .subscribe();
    }

    private void sendSmsCode() {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        // The success toast and the countdown follow only when HttpResultHandler accepts the
        // response; otherwise the button stays enabled.
        YtzRequest.sendCertCode(phone, new ResultCallBack<ResultBean<Object>>(getContext(), loadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    sendSms();
                }
            }
        });
    }

    private void realName() {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        YtzRequest.realName(phone, name, zfb, smsCode, new ResultCallBack<ResultBean<Object>>(this, loadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    // Subscribers on the default EventBus receive this event before this screen
                    // finishes.
                    EventBus.getDefault().post(new UpdatePersonalDataEvent());
                    finish();
                }
            }
        });
    }
}
