// Stand-in for UMeng's UMImage (share service, not used here): a thumbnail; a text share does not send it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int drawableRes) {
    }
}
