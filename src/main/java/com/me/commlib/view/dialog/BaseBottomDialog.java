/*
 * Base for dialogs docked at the bottom. The constructor builds the view from the subclass's
 * layout, lets the subclass wire it up, then styles the window.
 */
package com.me.commlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Full-width dialog at the bottom of the screen. The constructor sets the layout and runs
 * initView, so subclass setters work before show().
 */
public abstract class BaseBottomDialog extends Dialog {
    /**
     * This is null until it is set, so handlers must check it.
     */
    protected OnSureClickInterface onSureClickInterface;

    public BaseBottomDialog(Context context) {
        super(context);
        // Android throws if a window feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayout());
        // This runs inside the super constructor, before the subclass's field initialisers and
        // constructor body, so initView cannot rely on subclass fields.
        initView(context);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract int getLayout();

    public abstract void initView(Context context);

    public void setOnSureClickInterface(OnSureClickInterface onSureClickInterface) {
        this.onSureClickInterface = onSureClickInterface;
    }

    public interface OnSureClickInterface {
        void onSureListener(Object content);
    }
}
