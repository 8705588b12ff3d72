package com.elrero.it.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.it.R;
import com.me.commlib.base.BasePermissionActivity;
import com.me.commlib.http.HttpManager;

/**
 * Base of every screen: sets the layout, binds the views, then calls init. Screens that include
 * comm_title_bar get a title, an optional right text and a back arrow that finishes; on the others
 * the title methods do nothing.
 */
public abstract class BaseActivity extends BasePermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        View back = findViewById(R.id.toolbar_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        init(savedInstanceState);
    }

    public abstract int getLayoutId();

    public void init(Bundle savedInstanceState) {
    }

    public Context getContext() {
        return this;
    }

    /**
     * Tag of this screen's requests; they are cancelled in onDestroy.
     */
    public Object getRequestId() {
        return this;
    }

    public void setTitleText(String title) {
        TextView tvTitle = findViewById(R.id.toolbar_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setRightText(String text, View.OnClickListener listener) {
        TextView tvRight = findViewById(R.id.toolbar_right);
        if (tvRight != null) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(text);
            tvRight.setOnClickListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        HttpManager.getInstance().cancel(getRequestId());
        super.onDestroy();
    }
}
