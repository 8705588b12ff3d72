/*
 * Hosts the app's five bottom tabs, each backed by one fragment built once in init and handed to
 * an EasyNavigationBar with matching title and icon arrays. init also registers with EventBus,
 * which onDestroy undoes, and shows a YinSiDialog until the stored is_agree flag is true. Each
 * resume reloads the search fragment and, half a second later, offers any clipboard text in a
 * ZhiNengDialog. Back must be pressed twice within two seconds to finish every activity and end
 * the process, and an ExitEvent finishes this screen.
 */
package com.elrero.it.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.event.ExitEvent;
import com.elrero.it.ui.fragment.FenLeiFragment;
import com.elrero.it.ui.fragment.HomeFragment;
import com.elrero.it.ui.fragment.MineFragment;
import com.elrero.it.ui.fragment.SearchFragment;
import com.elrero.it.ui.fragment.YqFragment;
import com.elrero.it.utils.Tools;
import com.elrero.it.view.dialog.YinSiDialog;
import com.elrero.it.view.dialog.ZhiNengDialog;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.MyUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.utils.Utils;
import com.next.easynavigation.constant.Anim;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/project/main")
public class MainActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    EasyNavigationBar navigationBar;
    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * falls outside the two-second window.
     */
    private long currentTimeMillis = 0;
    /**
     * tabText, normalIcon, selectIcon and the fragment list are matched by index, so tab 1 is
     * FenLeiFragment and tab 4 is MineFragment; the click listener's position checks rely on this
     * order.
     */
    private String[] tabText = {"首页", "分类", "搜索", "邀请", "我的"};
    private int[] normalIcon = {R.mipmap.main_home_normal, R.mipmap.main_fenlei_normal, R.mipmap.main_search_normal, R.mipmap.main_yq_normal, R.mipmap.main_mine_normal};
    private int[] selectIcon = {R.mipmap.main_home_checked, R.mipmap.main_fenlei_checked, R.mipmap.main_search_checked, R.mipmap.main_yq_checked, R.mipmap.main_mine_checked};
    private HomeFragment homeFragment;
    private FenLeiFragment fenLeiFragment;
    private SearchFragment searchFragment;
    private YqFragment yqFragment;
    private MineFragment mineFragment;
    /**
     * Last tapped tab other than 4; only the tab click listener writes it.
     */
    private int selectPosition = 0;
    /**
     * Created with the activity on the main thread, so the runnables it posts run there and can
     * show dialogs.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Paired with the unregister in onDestroy; onEvent only receives ExitEvent while
        // registered.
        EventBus.getDefault().register(this);
        List<Fragment> mFragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        fenLeiFragment = new FenLeiFragment();
        searchFragment = new SearchFragment();
        yqFragment = new YqFragment();
        mineFragment = new MineFragment();

        mFragments.add(homeFragment);
        mFragments.add(fenLeiFragment);
        mFragments.add(searchFragment);
        mFragments.add(yqFragment);
        mFragments.add(mineFragment);
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .normalTextColor(Color.parseColor("#999999"))
                .selectTextColor(Color.parseColor("#FF4444"))
                .fragmentList(mFragments)
                .fragmentManager(getSupportFragmentManager())
                .onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabClickEvent(View view, int position) {
                        // Tab 4 needs a logged-in user: when Tools.isLogin(true) is false the
                        // listener returns true, which keeps the bar from handling the click.
                        // Every other tab returns false and is switched normally, and tab 1 also
                        // reloads its list on each tap.
                        if (position == 4) {
                            if (!Tools.isLogin(true)) {
                                return true;
                            }
                        } else {
                            selectPosition = position;
                            if (position == 1) {
                                fenLeiFragment.getFenLeiList();
                            }
                        }
                        return false;
                    }
                })
                .anim(Anim.ZoomIn)
                .build();
        try {
            // The default of false means a fresh install shows the dialog, and
            // setCancelable(false) keeps back presses and outside taps from dismissing it. Any
            // exception here is swallowed, so init still completes.
            boolean isAgree = SPUtils.getInstance().getBoolean("is_agree", false);
            if (!isAgree) {
                YinSiDialog yinSiDialog = new YinSiDialog(this);
                yinSiDialog.show();
                yinSiDialog.setCancelable(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at 10,000 ms shows the toast and stores 10,000; a second
            // press at 11,500 ms is 1,500 ms later, within 2,000, so all activities finish and the
            // process exits. A second press at 12,500 ms would instead show the toast again and
            // restart the window.
            if (System.currentTimeMillis() - currentTimeMillis > 2000) {
                currentTimeMillis = System.currentTimeMillis();
                MyToastUtils.showShortToast(getContext(), "再按一次退出程序！");
            } else {
                Utils.finishAllActivity();
                System.exit(0);
            }
            // Back is always consumed here, so the default back handling never finishes this
            // activity on its own.
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the search fragment's data on every return to this screen, not only on the
        // first.
        searchFragment.getSearchResult();
        // Runs 500 ms after each resume, and shows the dialog every time the clipboard is
        // non-empty. SearchResultActivity calls MyUtils.clearClipboard after a successful search.
        // A run still pending when the screen is destroyed is dropped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String copy = MyUtils.paste(getApplicationContext());
                if (!TextUtils.isEmpty(copy)) {
                    ZhiNengDialog zhiNengDialog = new ZhiNengDialog(getContext());
                    zhiNengDialog.show();
                    zhiNengDialog.setContent(copy);
                }
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, not just the
        // clipboard runnable.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitEvent event) {
        // Lets any screen close this one by posting an ExitEvent; delivery happens on the main
        // thread.
        finish();
    }
}
