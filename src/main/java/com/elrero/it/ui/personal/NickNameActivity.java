/*
 * Lets the user change their nickname. init reads the current user from the "user" extra. The
 * confirm button trims the input and refuses it when empty. Otherwise it sends the new name
 * together with the user's existing gender and an empty logo. A successful update shows a toast,
 * posts UpdatePersonalDataEvent for other screens and closes this one.
 */
package com.elrero.it.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.entity.UserBean;
import com.elrero.it.event.UpdatePersonalDataEvent;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/project/personal_nickname")
public class NickNameActivity extends BaseActivity {
    @BindView(R.id.etNickName)
    EditText etNickName;

    private String nickName;
    /**
     * Read from the intent in init and used only for its gender, so the update leaves the gender
     * as it was.
     */
    private UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("设置昵称");
        user = getIntent().getParcelableExtra("user");
    }

    @OnClick({R.id.tvSure})
    void onClick() {
        nickName = etNickName.getText().toString().trim();

        // Because the text is trimmed first, a name made only of spaces is refused.
        if (TextUtils.isEmpty(nickName)) {
            MyToastUtils.showWarnToast("请输入昵称");
        } else {
            // The logo argument is sent empty; only the nickname and gender carry values.
            updatePersonalData("", nickName, user.getGender());
        }
    }

    /**
     * 更新个人资料
     */
    private void updatePersonalData(String logo, String nickname, String gender) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(NickNameActivity.this);
        YtzRequest.updatePersonData(getRequestId(), logo, nickname, gender, new ResultCallBack<ResultBean<Object>>(NickNameActivity.this, commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast("资料更新成功");
                    // The event is posted after the success toast and before finish, and only when
                    // HttpResultHandler accepts the result.
                    EventBus.getDefault().post(new UpdatePersonalDataEvent());
                    finish();
                }
            }
        });
    }
}
