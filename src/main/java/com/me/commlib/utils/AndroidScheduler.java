/*
 * Returns RxAndroid's scheduler that runs work on the Android main thread.
 */
package com.me.commlib.utils;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AndroidScheduler {

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
