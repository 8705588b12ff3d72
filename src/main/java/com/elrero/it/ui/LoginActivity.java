/*
 * Hosts the login and registration fragments in one frame and switches between them with two tab
 * headers. Each fragment is created the first time its tab is selected and afterwards is only
 * hidden or shown, so its state survives tab switches. A LoginEvent received while the screen
 * exists returns the user to the login tab. Startup also begins the trade SDK's asynchronous init
 * from a new background thread, with empty success and failure callbacks.
 */
package com.elrero.it.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.event.LoginEvent;
import com.elrero.it.ui.fragment.LoginFragment;
import com.elrero.it.ui.fragment.RegFragment;
import com.me.commlib.utils.CommonUtils;
import com.me.commlib.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/project/login")
public class LoginActivity extends BaseActivity {


    /**
     * Assigned in init before the first setTabSelection call, which depends on it.
     */
    FragmentManager fragmentManager;
    /**
     * Null until the login tab is first selected. After that it stays attached and is only hidden
     * or shown.
     */
    private LoginFragment loginFragment;
    private RegFragment regFragment;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.viewLogin)
    View viewLogin;
    @BindView(R.id.tvReg)
    TextView tvReg;
    @BindView(R.id.viewReg)
    View viewReg;
    @BindView(R.id.frameLogin)
    FrameLayout frameLogin;
    private long currentTimeMillis = 0L;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        try {
            // The top image height follows a 375:230 width-to-height ratio using integer math,
            // e.g. a 750 px wide screen gives 750 * 230 / 375 = 460 px.
            CommonUtils.setHeight(ivTop, ScreenUtils.getScreenWidth() * 230 / 375);
            EventBus.getDefault().register(this);
            fragmentManager = getSupportFragmentManager();
            // Shows the login tab first, using the fragmentManager assigned just above.
            setTabSelection(0);
            // The SDK init call is made off the main thread, and its outcome is ignored.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AlibcTradeSDK.asyncInit(getApplication(), new AlibcTradeInitCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                }
            }).start();
        } catch (Exception e) {
        }

    }

    @OnClick({R.id.rlLogin, R.id.rlReg})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlLogin:
                setTabSelection(0);
                break;
            case R.id.rlReg:
                setTabSelection(1);
                break;
        }
    }

    /**
     * Hides whichever fragments exist, then adds or shows the chosen one in a single transaction
     * and restyles the headers. The selected tab gets red 25 sp text and a visible underline, and
     * the other tab gets grey 15 sp text with its underline gone. An index other than 0 or 1 only
     * hides both fragments.
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (loginFragment != null) {
            transaction.hide(loginFragment);
        }
        if (regFragment != null) {
            transaction.hide(regFragment);
        }
        switch (index) {
            case 0:
                if (loginFragment == null) {
                    loginFragment = new LoginFragment();
                    transaction.add(R.id.frameLogin, loginFragment);
                } else {
                    transaction.show(loginFragment);
                }
                tvLogin.setTextColor(Color.parseColor("#ffff3535"));
                viewLogin.setVisibility(View.VISIBLE);
                tvLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                tvReg.setTextColor(Color.parseColor("#ff999999"));
                viewReg.setVisibility(View.GONE);
                tvReg.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                break;
            case 1:
                if (regFragment == null) {
                    regFragment = new RegFragment();
                    transaction.add(R.id.frameLogin, regFragment);
                } else {
                    transaction.show(regFragment);
                }
                tvLogin.setTextColor(Color.parseColor("#ff999999"));
                viewLogin.setVisibility(View.GONE);
                tvLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvReg.setTextColor(Color.parseColor("#ffff3535"));
                viewReg.setVisibility(View.VISIBLE);
                tvReg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                break;
            default:
                break;
        }
        // commit schedules the transaction to run later on the main thread; it is not applied
        // immediately.
        transaction.commit();
    }

    /**
     * Runs on the main thread, because setTabSelection changes views and fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        setTabSelection(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so this activity stops receiving events once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


}
