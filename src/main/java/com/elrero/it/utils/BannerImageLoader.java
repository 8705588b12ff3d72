/*
 * Adapts the banner library's ImageLoader to the app's image helper by loading each slide's pic
 * url into the given view.
 */
package com.elrero.it.utils;

import android.content.Context;
import android.widget.ImageView;

import com.elrero.it.entity.HomeBean;
import com.youth.banner.loader.ImageLoader;

/**
 * Home banner: each path is a HomeBean.BannerBean.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any path that is not a BannerBean throws a ClassCastException here.
        YtzImageutils.setGoodsImage(imageView, ((HomeBean.BannerBean) path).getPic());
    }
}
