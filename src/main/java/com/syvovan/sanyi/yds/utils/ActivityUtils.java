/*
 * Tells whether the given activity class is on top of the most recent task by comparing its full
 * class name with the topActivity that ActivityManager reports.
 */
package com.syvovan.sanyi.yds.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Activity 工具类
 */
public class ActivityUtils {

    /**
     * 判断某个页面是否在前台（任务栈顶）
     *
     * @param className 页面的完整类名
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || className == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Asks for one task only, so the first entry is the most recent. Any null along the way
        // answers false, and a.b.MainActivity matches only that exact full name.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && !list.isEmpty()) {
            ComponentName cpn = list.get(0).topActivity;
            return cpn != null && className.equals(cpn.getClassName());
        }
        return false;
    }
}
