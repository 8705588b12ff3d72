/*
 * Shows the privacy terms from a fixed layout under its router path, setting only the title on
 * start; nothing is loaded or handled here.
 */
package com.elrero.it.ui.personal;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;

/**
 * 隐私条例
 */
@Route(path = "/project/yinsi")
public class YinSiActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_yinsi;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("隐私条例");

    }



}
