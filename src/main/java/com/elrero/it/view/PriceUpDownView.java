/*
 * A compound view shows a price label with an arrow, and each tap toggles the sort direction and
 * reports it through Callback. The state runs 0 (unsorted) to 2, then 2 to 1 and 1 to 2, so
 * tapping never returns it to 0. Only setNormal resets it to 0. setNowUp lets a caller restore a
 * state without firing the callback. The label comes from the priceText XML attribute or from
 * setPriceText.
 */
package com.elrero.it.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrero.it.R;

/**
 * 价格升序降序自定义View 0 客户端默认值 1 客户端升序值 2 客户端降序值
 */

public class PriceUpDownView extends LinearLayout implements View.OnClickListener{

    private TextView priceView;
    private ImageView ivXiaoLiang;
    /**
     * Sort state: 0 is unsorted, 1 is ascending and 2 is descending. It starts at 0 as the int
     * default.
     */
    private int isUp;
    private Callback callback;


    public interface Callback {
        void getStatus(int upOrDown);
    }

    private String priceText;


    public PriceUpDownView(Context context) {
        this(context, null);
    }

    public PriceUpDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceUpDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This must run before setPriceText, because it assigns priceView. Without it, setText
        // would throw a NullPointerException.
        initView(context);
        // The priceText attribute is read as the price text, and the array is recycled once read.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.PriceUpDownView);
        priceText = mTypedArray.getString(R.styleable.PriceUpDownView_priceText);
        mTypedArray.recycle();
        setPriceText(priceText);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.price_up_down, this);
        priceView = findViewById(R.id.price_id);
        ivXiaoLiang = findViewById(R.id.ivXiaoLiang);
        this.setOnClickListener(this);
    }

    /**
     * A null value is ignored, so a missing XML attribute leaves the layout's own text and the
     * stored field unchanged.
     */
    public void setPriceText(String priceText) {
        if (priceText != null) {
            priceView.setText(priceText);
            this.priceText = priceText;
        }
    }


    @Override
    public void onClick(View view) {
        // The state changes before the callback, so the listener receives the new value. For
        // example, the first tap from 0 reports 2.
        setDrawable();
        if (callback != null) {
            callback.getStatus(isUp);
        }
    }


    /**
     * Both 0 and 1 move to descending (down icon, #FF4444 text), and 2 moves to ascending (up
     * icon, #999999 text). Any other value matches no branch, so the arrow image is cleared to
     * null.
     */
    private void setDrawable() {
        Drawable drawable = null;
        if (isUp == 0) {
            isUp = 2;
            drawable = getResources().getDrawable(R.mipmap.icon_price_xia);
            priceView.setTextColor(Color.parseColor("#FF4444"));
        } else if (isUp == 1) {
            isUp = 2;
            drawable = getResources().getDrawable(R.mipmap.icon_price_xia);
            priceView.setTextColor(Color.parseColor("#FF4444"));
        } else if (isUp == 2) {
            isUp = 1;
            drawable = getResources().getDrawable(R.mipmap.icon_price_shang);
            priceView.setTextColor(Color.parseColor("#999999"));
        }
        ivXiaoLiang.setImageDrawable(drawable);
    }

    /**
     * Only 1 and 2 set an icon and a color. Any other value, including 0, clears the arrow and
     * keeps the current text color. No callback fires.
     */
    public void setNowUp(int isUp){
        this.isUp = isUp;
        Drawable drawable = null;
        if (isUp == 2) {
            drawable = getResources().getDrawable(R.mipmap.icon_price_xia);
            priceView.setTextColor(Color.parseColor("#FF4444"));
        } else if (isUp == 1) {
            drawable = getResources().getDrawable(R.mipmap.icon_price_shang);
            priceView.setTextColor(Color.parseColor("#999999"));
        }
        ivXiaoLiang.setImageDrawable(drawable);
    }

    /**
     * After this reset, the next tap goes to descending, as it does from the initial state.
     */
    public void setNormal(){
        isUp = 0;
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_sx_normal);
        priceView.setTextColor(Color.parseColor("#999999"));
        ivXiaoLiang.setImageDrawable(drawable);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
