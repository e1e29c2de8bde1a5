/*
 * Stores per-user counters in a private preferences file kept apart from PreferencesUtils. getInt
 * and putInt use the application context while remove takes the caller's context, but the fixed
 * file name means all three reach the same store.
 */
package com.syvovan.sanyi.yds.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvovan.sanyi.MyApplication;

/**
 * 记录每个用户还没上传的在线时长（秒），键为用户 id
 */
public class PreferencesOnlineTime {
    private static final String FILE_NAME = "online_time";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return getSp(MyApplication.getApplication()).getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp(MyApplication.getApplication()).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
