/*
 * Starts activities and the phone dialer from any Context. FLAG_ACTIVITY_NEW_TASK is added when
 * the caller is not an Activity, because Android requires a new task there.
 */
package com.syvovan.sanyi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 页面跳转工具类
 */
public class IntentUtils {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 以新任务打开页面（从 Application 等非 Activity 处跳转时使用）
     */
    public static void startNewTaskActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Always adds NEW_TASK, even when called from an Activity, unlike startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. It places no call and needs
        // no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
