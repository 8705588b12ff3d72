package com.elrero.it.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Goods detail banner: each path is an image url.
 */
public class BannerImageLoaderDetail extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        YtzImageutils.setGoodsImage(imageView, (String) path);
    }
}
