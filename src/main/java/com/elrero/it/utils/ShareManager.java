/*
 * Downloads a list of image urls to files on a worker thread. Back on the main thread it opens an
 * ACTION_SEND_MULTIPLE chooser holding file uris and the text. files is replaced only inside
 * main-thread posts, and share reads it in the same post, so the two always see the same list.
 */
package com.elrero.it.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.me.commlib.utils.MyToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares several network images at once through the system share sheet.
 */
public class ShareManager {

    private Context context;
    private List<File> files = new ArrayList<>();

    public ShareManager(Context context) {
        this.context = context;
    }

    /**
     * Downloads the images off the main thread into the external cache dir, then opens the share
     * with all of them and the text. Each call replaces the list getFiles returns.
     */
    public void setShareImage(List<String> imageUrls, String text) {
        // This is read on the calling thread. getExternalCacheDir can return null when external
        // storage is unavailable, and then the downloads fail.
        File dir = context.getExternalCacheDir();
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<File> list = new ArrayList<>();
            try {
                for (int i = 0; i < imageUrls.size(); i++) {
                    // The timestamp and index keep the names distinct within a call, for example
                    // share_<millis>_0.jpg and share_<millis>_1.jpg.
                    File file = new File(dir, "share_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    // The file is added before its download, so after a failure the list also
                    // holds the partly written file.
                    list.add(file);
                    try (OutputStream out = new FileOutputStream(file)) {
                        PhotoUtils.download(imageUrls.get(i), out);
                    }
                }
            } catch (Exception e) {
                // On any failure, the list built so far still replaces files, the share is skipped
                // and an error toast is shown.
                handler.post(() -> {
                    files = list;
                    MyToastUtils.showErrorToast("图片下载失败");
                });
                return;
            }
            handler.post(() -> {
                // This must be set before share, because share reads files rather than the local
                // list.
                files = list;
                share(text);
            });
        }).start();
    }

    private void share(String text) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(Uri.fromFile(file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // The text travels with the images, so targets that accept both get them in a single send.
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    public List<File> getFiles() {
        return files;
    }
}
