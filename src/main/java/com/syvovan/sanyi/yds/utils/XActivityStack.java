/*
 * Keeps a singleton list of activities that is filled and emptied by lifecycle callbacks. The
 * callbacks are registered on the application when the instance is built, so finishAllActivity can
 * close the activities created after that point. Activities created before the first getInstance
 * call are not tracked. getInstance builds a new instance, and so registers a new set of
 * callbacks, whenever MyApplication reports a different application object.
 */
package com.syvovan.sanyi.yds.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syvovan.sanyi.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈：创建时登记生命周期回调，记下此后打开的页面，用于一次关闭全部页面
 */
public class XActivityStack {
    private static XActivityStack sInstance;
    /**
     * Holds activities in creation order; each is added in onActivityCreated and removed in
     * onActivityDestroyed.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    private final Application mApplication;

    private XActivityStack() {
        mApplication = MyApplication.getApplication();
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }
        });
    }

    public static synchronized XActivityStack getInstance() {
        //应用重新创建后（如测试中）重新登记
        if (sInstance == null || sInstance.mApplication != MyApplication.getApplication()) {
            sInstance = new XActivityStack();
        }
        return sInstance;
    }

    /**
     * 关闭所有页面
     */
    public void finishAllActivity() {
        // Iterates over a copy because the destroyed callback removes entries from mActivities,
        // and that removal must not disturb this loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied at once, so when the finished activities later reach
        // onActivityDestroyed, their removal finds nothing left to remove.
        mActivities.clear();
    }
}
