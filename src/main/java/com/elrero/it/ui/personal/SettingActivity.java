/*
 * A settings screen that shows the app's cache size and offers rows to change the password, clear
 * the cache and open the privacy page, plus a log-out button. Navigation goes through ARouter
 * paths. Logging out overwrites the stored session values, opens the login screen, posts ExitEvent
 * on the default EventBus and finishes this screen.
 */
package com.elrero.it.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.event.ExitEvent;
import com.me.commlib.utils.CacheUtil;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/project/setting")
public class SettingActivity extends BaseActivity {
    @BindView(R.id.tvCash)
    TextView tvCash;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("设置");
        // Measuring the cache can throw. The exception is printed and the label keeps its layout
        // text, so the screen still opens.
        try {
            tvCash.setText(CacheUtil.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.rlUpdatePwd, R.id.btnExit, R.id.rlClear,R.id.rlYinsi})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlUpdatePwd:
                ARouter.getInstance().build("/project/update_pwd").navigation();
                break;
            case R.id.btnExit:
                // The token is overwritten with an empty string and the level with "0" rather than
                // removed, so later reads of these keys return those values.
                SPUtils.getInstance().put("user_token", "");
                SPUtils.getInstance().put("user_level", "0");
                ARouter.getInstance().build("/project/login").navigation();
                EventBus.getDefault().post(new ExitEvent());
                finish();
                break;
            case R.id.rlClear:
                CacheUtil.clearAllCache(getApplicationContext());
                // After clearing, the label is set to a fixed zero text instead of measuring the
                // cache again.
                tvCash.setText("0.00M");
                MyToastUtils.showSuccessToast("缓存清除成功");
                break;
            case R.id.rlYinsi:
                // The web page screen receives its title as the web_title string extra.
                ARouter.getInstance().build("/project/web_content").withString("web_title","隐私条例").navigation();
                break;
        }
    }
}
