package com.elrero.it.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.me.commlib.utils.MyToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves network images to the gallery.
 */
public class PhotoUtils {

    /**
     * Downloads the image off the main thread into the public Pictures dir, has the media scanner
     * add it to the gallery, then toasts the outcome.
     */
    public static void savePhoto(Context context, String imageUrl) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok;
            try {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File file = new File(dir, "img_" + System.nanoTime() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    download(imageUrl, out);
                }
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            final boolean saved = ok;
            handler.post(() -> {
                if (saved) {
                    MyToastUtils.showSuccessToast("图片已保存到相册");
                } else {
                    MyToastUtils.showErrorToast("图片保存失败");
                }
            });
        }).start();
    }

    /**
     * Copies the body of imageUrl to out. Blocking; call it off the main thread.
     */
    static void download(String imageUrl, OutputStream out) throws Exception {
        try (InputStream in = new URL(imageUrl).openStream()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }
}
