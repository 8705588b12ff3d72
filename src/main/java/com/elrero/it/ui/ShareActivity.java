/*
 * Runs a share screen with two tabs that swap two fragments inside the frameShare container. The
 * first tab's fragment is built from the goods_id extra and the second from the share_image_list
 * extra. A tab tap records the choice in clickType, restyles both tab labels, and calls
 * initTabPosition. That method creates each fragment once, adds it under a tag that init looks up
 * again after recreation, and afterwards only hides or shows it. On each resume, files reported by
 * the second fragment's share manager are deleted five seconds later.
 */
package com.elrero.it.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.ui.fragment.ShareSuCaiFragment;
import com.elrero.it.ui.fragment.ShareWenAnFragment;
import com.elrero.it.utils.Tools;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/project/share_detail")
public class ShareActivity extends BaseActivity {

    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.tvTuanDuiOrder)
    TextView tvTuanDuiOrder;
    @BindView(R.id.tvMyOrder)
    TextView tvMyOrder;

    /**
     * Selected tab: 0 for the first fragment, 1 for the second; any other value only hides both.
     * It starts at 0, so init shows the first tab.
     */
    private int clickType;

    private String goodsId;

    /**
     * Replaced in init by the intent extra, which is null when the extra is absent.
     */
    private List<String> shareImageList = new ArrayList<>();

    /**
     * Intent extra key that callers use to pass the image paths handed to the second fragment.
     */
    public static final String SHARE_IMAGE_LIST = "share_image_list";

    FragmentManager fragmentManager;
    private ShareWenAnFragment shareWenAnFragment;
    private ShareSuCaiFragment shareSuCaiFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Read before initTabPosition runs, because the first tab's fragment is created from this
        // id on that call.
        goodsId = getIntent().getStringExtra("goods_id");
        initTopPadd();
        shareImageList = getIntent().getStringArrayListExtra(SHARE_IMAGE_LIST);
        fragmentManager = getSupportFragmentManager();
        // A recreated screen takes over the fragments the manager restored instead of adding new ones.
        shareWenAnFragment = (ShareWenAnFragment) fragmentManager.findFragmentByTag("wenan");
        shareSuCaiFragment = (ShareSuCaiFragment) fragmentManager.findFragmentByTag("sucai");
        initTabPosition();
    }

    @OnClick({R.id.tvTuanDuiOrder, R.id.tvMyOrder})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTuanDuiOrder:
                clickType = 0;
                tvTuanDuiOrder.setBackgroundResource(R.drawable.order_top_left_checked);
                // The checked tab takes the red text and checked drawable while the other is reset
                // to white and normal, so exactly one tab looks selected.
                tvTuanDuiOrder.setTextColor(Color.parseColor("#ffff4444"));

                tvMyOrder.setBackgroundResource(R.drawable.order_top_right_normal);
                tvMyOrder.setTextColor(Color.parseColor("#ffffff"));
                initTabPosition();
                break;
            case R.id.tvMyOrder:
                clickType = 1;

                tvTuanDuiOrder.setBackgroundResource(R.drawable.order_top_left_normal);
                tvTuanDuiOrder.setTextColor(Color.parseColor("#ffffff"));

                tvMyOrder.setBackgroundResource(R.drawable.order_top_right_checked);
                tvMyOrder.setTextColor(Color.parseColor("#ffff4444"));
                initTabPosition();
                break;
        }
    }


    /**
     * Hides every fragment that exists, then shows or lazily adds the selected one, all in one
     * transaction. Example: first tap on tvMyOrder sets clickType 1, hides the first fragment,
     * finds the second null, creates it and adds it as "sucai". A later tap on tvTuanDuiOrder
     * hides "sucai" and shows the first fragment without recreating it.
     */
    private void initTabPosition() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (shareWenAnFragment != null) {
            transaction.hide(shareWenAnFragment);
        }
        if (shareSuCaiFragment != null) {
            transaction.hide(shareSuCaiFragment);
        }
        switch (clickType) {
            case 0:
                if (shareWenAnFragment == null) {
                    shareWenAnFragment = ShareWenAnFragment.getInstance(goodsId);
                    transaction.add(R.id.frameShare, shareWenAnFragment, "wenan");
                } else {
                    transaction.show(shareWenAnFragment);
                }
                break;
            case 1:
                if (shareSuCaiFragment == null) {
                    shareSuCaiFragment = ShareSuCaiFragment.getInstance(shareImageList);
                    transaction.add(R.id.frameShare, shareSuCaiFragment, "sucai");
                } else {
                    transaction.show(shareSuCaiFragment);
                }
                break;
        }
        // commit schedules the transaction rather than running it at once, so the fragments are
        // attached after this method returns.
        transaction.commit();
    }


    /**
     * Pushes the 50dp top bar down by the status bar height so it sits below the status bar.
     * Building LinearLayout.LayoutParams requires that rlTop's parent is a LinearLayout.
     */
    private void initTopPadd() {
        int statusHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext()); //获取状态栏高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusHeight, 0, 0);
        rlTop.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The file list is captured now, at resume time, and deleted on this thread's looper after
        // 5000 ms. Nothing happens until the second fragment exists and its share manager is
        // non-null.
        if (shareSuCaiFragment != null && shareSuCaiFragment.getShareManager() != null) {
            final List<File> files = shareSuCaiFragment.getShareManager().getFiles();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Guards against a null or empty list before deleting each file.
                    if (files != null && files.size() > 0) {
                        for (int i = 0; i < files.size(); i++) {
                            Tools.deletePic(files.get(i));
                        }
                    }
                }
            }, 5000);
        }

    }
}
