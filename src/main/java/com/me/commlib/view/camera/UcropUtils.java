/*
 * Supplies files for camera and crop images: a pictures folder in the app's external files area,
 * time-stamped names, and a lookup that maps a content Uri to a file path through the media store.
 */
package com.me.commlib.view.camera;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.me.commlib.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Files for camera photos and crops, in the app's external pictures folder. */
public class UcropUtils {
    /**
     * This is computed when the class loads, so Utils.init must have run before the class is first
     * used.
     */
    public static final String CAMERA_PHOTO_DIR =
            Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();

    public static File getFileByPath(String path) {
        return new File(path);
    }

    /** File path of a file or content Uri. */
    public static String getRealFilePath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** prefix_yyyyMMdd_HHmmssSSS.ext */
    public static String getFileNameByTime(String prefix, String ext) {
        // Times are kept to the millisecond, so two names made in the same millisecond are equal.
        return prefix + "_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + "." + ext;
    }

    /** A new file in CAMERA_PHOTO_DIR to receive a crop. */
    public static File createCropFile() {
        File dir = new File(CAMERA_PHOTO_DIR);
        dir.mkdirs();
        // Only the path is made here; the file itself is not created.
        return new File(dir, getFileNameByTime("CROP", "jpg"));
    }
}
