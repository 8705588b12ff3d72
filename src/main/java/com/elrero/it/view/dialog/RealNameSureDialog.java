package com.elrero.it.view.dialog;

import android.content.Context;

import com.elrero.it.R;
import com.me.commlib.view.dialog.BaseBottomDialog;

/**
 * Asks to confirm the real-name data before it is submitted. Sure reports null to the listener.
 */
public class RealNameSureDialog extends BaseBottomDialog {

    public RealNameSureDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_real_name_sure;
    }

    @Override
    public void initView(Context context) {
        findViewById(R.id.tvSure).setOnClickListener(v -> {
            if (onSureClickInterface != null) {
                onSureClickInterface.onSureListener(null);
            }
            dismiss();
        });
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
    }
}
