package com.elrero.it;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.Utils;

/**
 * Application of the app: keeps the instance, hands the context and the server address to
 * commlib, and starts ARouter.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getAppInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this, getString(R.string.server_url));
        ARouter.init(this);
    }
}
