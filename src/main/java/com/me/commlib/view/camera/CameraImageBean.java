package com.me.commlib.view.camera;

import android.net.Uri;

/** Keeps the Uri of the photo being taken until the camera returns. */
public class CameraImageBean {
    private static final CameraImageBean INSTANCE = new CameraImageBean();
    private Uri path;

    public static CameraImageBean getInstance() {
        return INSTANCE;
    }

    public Uri getPath() {
        return path;
    }

    public void setPath(Uri path) {
        this.path = path;
    }
}
