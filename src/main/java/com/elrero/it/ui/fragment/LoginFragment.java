/*
 * Handles a login screen with two paths: phone and password, or Taobao login through Alibaba's
 * AlibcLogin, which yields an openId for a third-party login request. Both paths end in the same
 * success steps: save the token and level with SPUtils, post UpdatePersonalDataEvent, open the
 * main route and finish the host activity. A third-party reply with code 1 instead sends the user
 * to bind a phone, passing on the openId and the scene value.
 */
package com.elrero.it.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.elrero.it.R;
import com.elrero.it.base.BaseFragment;
import com.elrero.it.entity.LoginResultBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.event.UpdatePersonalDataEvent;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.RegexUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPwd)
    EditText etPwd;

    /**
     * Filled from the trimmed inputs at the moment the login button is tapped, then read by
     * login().
     */
    private String phone;
    private String pwd;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tvRegPwd,R.id.tvLogin,R.id.llTaobao})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRegPwd:
                ARouter.getInstance().build("/project/forget_pwd").navigation();
                break;
            case R.id.tvLogin:
                // Checks run in order (empty phone, phone format, empty password), and the first
                // failure shows a warning and returns before any request is made.
                phone = etPhone.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToastUtils.showWarnToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileNo(phone)) {
                    MyToastUtils.showWarnToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    MyToastUtils.showWarnToast("请输入密码");
                    return;
                }
                login();
                break;
            case R.id.llTaobao:
                taoBaoLogin();
                break;
        }

    }

    private void login() {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        YtzRequest.toLogin(phone, pwd, new ResultCallBack<ResultBean<LoginResultBean>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<LoginResultBean> result) {
                if (HttpResultHandler.handler(LoginFragment.this.getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    // Token and level are saved before the event is posted and before navigation
                    // begins.
                    SPUtils.getInstance().put("user_token",result.getData().getToken());
                    SPUtils.getInstance().put("user_level",result.getData().getLevel());
                    EventBus.getDefault().post(new UpdatePersonalDataEvent());
                    ARouter.getInstance().build("/project/main").navigation();
                    // The main route is opened first, then the activity hosting this fragment is
                    // closed.
                    getActivity().finish();
                }
            }
        });
    }

    private void taoBaoLogin() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                Log.i("tag", "获取淘宝用户信息");
                // The openId comes from the current AlibcLogin session, not from the callback's
                // openId parameter.
                String openid = AlibcLogin.getInstance().getSession().openId;
                thirdLogin(openid);
            }

            // Failure or cancellation is ignored: no message is shown and no request is made.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void thirdLogin(String openId) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        // The scene value "2" sent here is the same value forwarded to the bind_phone route below.
        YtzRequest.thirdLogin(openId, "2", new ResultCallBack<ResultBean<LoginResultBean>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<LoginResultBean> result) {
                // Code 1 is checked before HttpResultHandler, so this reply goes to phone binding
                // instead of being handled as an ordinary result.
                if (result.getCode() == 1) {
                    ARouter.getInstance().build("/project/bind_phone").withString("open_id",openId).withString("scene","2").navigation();
                } else {
                    // Any other code follows the same success steps as login().
                    if (HttpResultHandler.handler(LoginFragment.this.getContext(), result)) {
                        MyToastUtils.showSuccessToast(result.getMsg());
                        SPUtils.getInstance().put("user_token", result.getData().getToken());
                        SPUtils.getInstance().put("user_level", result.getData().getLevel());
                        EventBus.getDefault().post(new UpdatePersonalDataEvent());
                        ARouter.getInstance().build("/project/main").navigation();
                        getActivity().finish();
                    }
                }
            }
        });
    }
}
