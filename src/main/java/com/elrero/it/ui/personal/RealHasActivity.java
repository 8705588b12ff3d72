/*
 * Displays the name, phone and zfb values passed as intent extras in three input fields, under a
 * fixed title. Nothing is read back from the fields or sent anywhere.
 */
package com.elrero.it.ui.personal;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;

@Route(path = "/project/real_has_name")
public class RealHasActivity extends BaseActivity {
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etZfb)
    EditText etZfb;
    private String name;
    private String phone;
    private String zfb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_has;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("实名认证");
        // A missing extra comes back as null, which setText shows as empty text.
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        zfb = getIntent().getStringExtra("zfb");
        etName.setText(name);
        etPhone.setText(phone);
        etZfb.setText(zfb);
    }

}
