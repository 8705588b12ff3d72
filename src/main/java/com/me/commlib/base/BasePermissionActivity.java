/*
 * Lets a subclass ask for a set of runtime permissions and get a single answer. Permissions
 * already held are filtered out, and only the rest go to the system prompt.
 * onRequestPermissionsResult then turns the reply into onGranted or onDenied on the stored
 * listener. Only one listener is kept at a time, so a second request replaces the first one's
 * listener.
 */
package com.me.commlib.base;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/** Activity that asks for runtime permissions and reports the result to a listener. */
public class BasePermissionActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSION = 1;
    private PermissionListener permissionListener;

    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        permissionListener = listener;
        // Example: asking for CAMERA and RECORD_AUDIO while CAMERA is already granted prompts only
        // for RECORD_AUDIO. If every permission is already held, onGranted runs at once, before
        // this method returns.
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Replies to other request codes, such as a subclass's own requests, are ignored here.
        if (requestCode != REQUEST_PERMISSION || permissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            permissionListener.onGranted();
        } else {
            permissionListener.onDenied(denied);
        }
    }

    public interface PermissionListener {
        void onGranted();

        void onDenied(List<String> deniedPermissions);
    }
}
