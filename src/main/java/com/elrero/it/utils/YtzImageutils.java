/*
 * Loads remote images into ImageViews through Glide, using one of two shared static option sets.
 * Goods and category images share the same options. Head images add center cropping and use their
 * own placeholder. Every request is tied to the application context rather than to the screen that
 * holds the view.
 */
package com.elrero.it.utils;

import android.widget.ImageView;

import com.elrero.it.MyApplication;
import com.elrero.it.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

/**
 * 静态图片加载
 */

public class YtzImageutils {

    /**
     * Shared by setGoodsImage and setFenLeiImg. RGB_565 decoding uses two bytes per pixel instead
     * of four. The same drawable is shown while loading and when the load fails.
     */
    private static RequestOptions mOptions = new RequestOptions()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.drawable.iv_no_image_bg)  //背景文件
            .error(R.drawable.iv_no_image_bg);

    /**
     * Used only for head images. Center cropping fills the view's bounds, and the default head
     * icon covers both the loading and the error states.
     */
    private static RequestOptions headOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_head_normal)  //背景文件
            .error(R.mipmap.icon_head_normal);

    /**
     * 设置商品图片
     */
    public static void setGoodsImage(ImageView iv, String imageUrl) {
        // Because Glide is bound to the application context, the request follows the application's
        // lifecycle rather than that of the screen holding iv.
        Glide.with(MyApplication.getAppInstance())
                .load(imageUrl)
                .apply(mOptions)
                .into(iv);
    }

    public static void setHeadImage(ImageView iv, String imageUrl) {
        Glide.with(MyApplication.getAppInstance())
                .load(imageUrl)
                .apply(headOptions)
                .into(iv);
    }

    public static void setFenLeiImg(ImageView iv, String imageUrl) {
        Glide.with(MyApplication.getAppInstance())
                .load(imageUrl)
                .apply(mOptions)
                .into(iv);
    }
}
