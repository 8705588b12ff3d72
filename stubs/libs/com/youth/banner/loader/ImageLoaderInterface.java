// Stand-in for youth's ImageLoaderInterface (no registry serves it): makes and fills the banner's page views.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
