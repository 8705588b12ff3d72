/*
 * Lets the user pick images from a grid, then share the chosen ones together or save each to the
 * device. The image list arrives through the fragment arguments and is shown by GvShareAdapter.
 * The selection lives in the adapter's map, which is read through getParams. A check-change
 * listener keeps the selected count current. Both buttons read the same map and refuse an empty
 * selection. On API 23 and above they act only after write-storage permission is granted.
 */
package com.elrero.it.ui.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrero.it.R;
import com.elrero.it.adapter.GvShareAdapter;
import com.elrero.it.base.BaseFragment;
import com.elrero.it.utils.PhotoUtils;
import com.elrero.it.utils.ShareManager;
import com.me.commlib.base.BasePermissionActivity;
import com.me.commlib.utils.MyToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareSuCaiFragment extends BaseFragment {
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.tvSelectNum)
    TextView tvSelectNum;
    @BindView(R.id.tvTotalNum)
    TextView tvTotalNum;
    /**
     * Image strings taken from the arguments and handed to the adapter; their size gives the total
     * count.
     */
    private List<String> images;
    private GvShareAdapter gvShareAdapter;
    private ShareManager shareManager;

    /**
     * The list is cast to ArrayList for putStringArrayList, so callers must pass an ArrayList or
     * the cast throws ClassCastException.
     */
    public static ShareSuCaiFragment getInstance(List<String> images) {
        ShareSuCaiFragment shareSuCaiFragment = new ShareSuCaiFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("share_image_list", (ArrayList<String>) images);
        shareSuCaiFragment.setArguments(bundle);
        return shareSuCaiFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_sucai;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Read back under the same key getInstance used. getArguments() is null for an instance
        // not made through getInstance, and this line would then throw.
        images = getArguments().getStringArrayList("share_image_list");
        gvShareAdapter = new GvShareAdapter(getContext(), images);
        gv.setAdapter(gvShareAdapter);
        // Example: nine images set this text to "/9".
        tvTotalNum.setText("/" + images.size());
        gvShareAdapter.setCheckChangeListener(new GvShareAdapter.CheckChangeListener() {
            @Override
            public void onCheckChanged() {
                // The count is the size of the adapter's selection map, so it is recomputed on
                // each change instead of tracked separately.
                tvSelectNum.setText("" + gvShareAdapter.getParams().size());
            }
        });
        shareManager = new ShareManager(getContext());
    }

    @OnClick({R.id.tvShare, R.id.tvSave})
    void onClick(View v) {
        // The same map object is used by the permission callbacks below, which run only after the
        // permission prompt returns.
        Map<Integer, String> mapParams = gvShareAdapter.getParams();
        switch (v.getId()) {
            case R.id.tvShare:
                // An empty selection stops here with a warning, so setShareImage is never reached
                // with an empty list.
                if (mapParams.size() == 0) {
                    MyToastUtils.showWarnToast("请选择要分享的图片");
                    return;
                }
                // From API 23 (M) storage permission is granted at run time. Below that it is
                // granted at install, so the else branch runs the same work directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new BasePermissionActivity.PermissionListener() {
                                @Override
                                public void onGranted() {
                                    // Only the map values are shared, in the map's iteration
                                    // order; the Integer keys are not used.
                                    ArrayList<String> uriList = new ArrayList<>();
                                    for (Map.Entry<Integer, String> entry : mapParams.entrySet()) {
                                        uriList.add(entry.getValue());
                                    }
                                    shareManager.setShareImage(uriList, "");
                                }

                                @Override
                                public void onDenied(List<String> deniedPermissions) {
                                    MyToastUtils.showInfoToast("请开启文件存储权限！！！");
                                }
                            });
                } else {
                    ArrayList<String> uriList = new ArrayList<>();
                    for (Map.Entry<Integer, String> entry : mapParams.entrySet()) {
                        uriList.add(entry.getValue());
                    }
                    shareManager.setShareImage(uriList, "");
                }
                break;
            case R.id.tvSave:
                // Same empty-selection guard as sharing, so savePhoto is not called with nothing
                // selected.
                if (mapParams.size() == 0) {
                    MyToastUtils.showWarnToast("请选择要保存的图片");
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new BasePermissionActivity.PermissionListener() {
                                @Override
                                public void onGranted() {
                                    // Each selected image gets its own savePhoto call; no combined
                                    // result or single message follows here.
                                    for (Map.Entry<Integer, String> entry : mapParams.entrySet()) {
                                        PhotoUtils.savePhoto(getContext(), entry.getValue());
                                    }
                                }

                                @Override
                                public void onDenied(List<String> deniedPermissions) {
                                    MyToastUtils.showInfoToast("请开启文件存储权限！！！");
                                }
                            });
                } else {
                    for (Map.Entry<Integer, String> entry : mapParams.entrySet()) {
                        PhotoUtils.savePhoto(getContext(), entry.getValue());
                    }
                }
                break;
        }
    }

    /**
     * Gives other code the ShareManager built in init; it is null until init has run.
     */
    public ShareManager getShareManager() {
        return shareManager;
    }
}
