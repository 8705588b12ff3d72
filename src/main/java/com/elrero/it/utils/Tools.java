package com.elrero.it.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.SPUtils;

import java.io.File;

/**
 * Small static helpers of the app.
 */
public class Tools {

    /**
     * Logged in while the stored token is non-empty. With prompt, a logged-out user is sent to the
     * login page.
     */
    public static boolean isLogin(boolean prompt) {
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("user_token"))) {
            return true;
        }
        if (prompt) {
            ARouter.getInstance().build("/project/login").navigation();
        }
        return false;
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean checkPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void deletePic(File file) {
        if (file.exists()) {
            file.delete();
        }
    }
}
