/*
 * Lets the user withdraw whole-number amounts from their balance. On start it asks the server for
 * the fee charged per withdrawal, stores it in shouxu and shows it in a note. It also asks whether
 * a customer-service dial button should appear in the title bar. Tapping confirm checks the typed
 * amount against zero and the fee before sending the request. A successful request posts a
 * YueEvent on EventBus and closes the screen.
 */
package com.elrero.it.ui.personal;

import android.content.Intent;
import android.net.Uri;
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
import com.elrero.it.event.YueEvent;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/project/personal_cash")
public class CashActivity extends BaseActivity {
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvShouxu)
    TextView tvShouxu;

    /**
     * Fee per withdrawal in whole units, filled from the getSet response. It stays 0 until that
     * response arrives, so a tap made earlier is only checked against zero.
     */
    private int shouxu = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("提现");
        getSet();
        getServiceIsShow();
    }

    @OnClick({R.id.tvSure})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSure:
                // The amount is parsed with Integer.valueOf, so the checks below compare whole
                // numbers. For example, with a fee of 2 the input "2" is refused and "3" is sent.
                String money = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    MyToastUtils.showWarnToast("请输入提现金额");
                } else if (Integer.valueOf(money) == 0) {
                    MyToastUtils.showWarnToast("提现金额必需大于0");
                } else if (Integer.valueOf(money) <= shouxu) {
                    MyToastUtils.showWarnToast("提现金额必须大于手续费");
                } else {
                    applyCash(money);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 用户申请提现
     */
    private void applyCash(String money) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(this);
        // The loading dialog is handed to the callback together with this activity. The second
        // argument "0" is sent unchanged with every request.
        YtzRequest.applyCash(money, "0", new ResultCallBack<ResultBean<Object>>(this, commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    // The event is posted before finish, and only when HttpResultHandler accepts
                    // the result, so other listeners can refresh after an accepted withdrawal.
                    EventBus.getDefault().post(new YueEvent());
                    MyToastUtils.showSuccessToast(result.getMsg());
                    finish();
                }
            }
        });
    }


    /**
     * 获取参数配置项
     */
    private void getSet() {
        YtzRequest.getSet(new ResultCallBack<ResultBean<String>>() {
            @Override
            public void onSuccess(ResultBean<String> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    // The server's fee text is parsed into shouxu for the checks and is also shown
                    // as-is in the note.
                    shouxu = Integer.valueOf(result.getData());
                    tvShouxu.setText("* 说明：提现金额必须大于0的整数，提现不限次数，每笔提现收取手续费" + result.getData() + "元");
                }
            }
        });
    }

    /**
     * 获取客服电话是否显示
     */
    private void getServiceIsShow() {
        YtzRequest.getServiceIsShow(new ResultCallBack<ResultBean<String>>() {
            @Override
            public void onSuccess(ResultBean<String> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    // Only the value "1" adds the 联系客服 button; any other value leaves the title
                    // bar unchanged.
                    if ("1".equals(result.getData())) {
                        setRightText("联系客服", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number filled in; it does
                                // not place the call.
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:00000000000"));
                                startActivity(dialIntent);
                            }
                        });
                    }
                }
            }
        });
    }
}
