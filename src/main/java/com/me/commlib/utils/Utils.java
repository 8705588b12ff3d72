/*
 * Process-wide holder that init sets up once. The application and server URL are kept in static
 * fields for the other utilities. Lifecycle callbacks keep a list, in creation order, of
 * activities that have been created and not yet destroyed, so finishAllActivity can close them
 * all.
 */
package com.me.commlib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Holds the application context and server address, and tracks the open activities. */
public class Utils {
    private static Application app;
    private static String serverUrl;
    private static final List<Activity> activities = new ArrayList<>();

    public static void init(Application application, String url) {
        app = application;
        serverUrl = url;
        // Clearing first drops any activities recorded before this init.
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static Application getApp() {
        return app;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void finishAllActivity() {
        // A copy is iterated so that removals by onActivityDestroyed cannot disturb the loop.
        // finish only requests closing, and each activity leaves the list when it is destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
