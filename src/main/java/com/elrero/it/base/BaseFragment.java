package com.elrero.it.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.me.commlib.base.BasePermissionActivity;
import com.me.commlib.http.HttpManager;

/**
 * Base of every fragment: inflates the layout, binds the views, then calls init. Views stay bound
 * until onDestroy, where this fragment's requests are cancelled too.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        init(savedInstanceState);
        return view;
    }

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    public Object getRequestId() {
        return this;
    }

    /**
     * Asks through the hosting BasePermissionActivity.
     */
    public void requestRuntimePermission(String[] permissions, BasePermissionActivity.PermissionListener listener) {
        ((BasePermissionActivity) getActivity()).requestRuntimePermission(permissions, listener);
    }

    @Override
    public void onDestroy() {
        HttpManager.getInstance().cancel(getRequestId());
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
