/*
 * Reads and writes strings in the private preferences file sanyi_cookie, fetching the
 * SharedPreferences object on each call. putString saves with apply, so the new value can be read
 * at once while the disk write happens in the background.
 */
package com.syvovan.sanyi.yds.https;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 请求用的登录凭据（TOKEN）和记住的账号密码（USERNAME、PASSWORD）
 */
public class PreferencesCookie {
    private static final String FILE_NAME = "sanyi_cookie";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有时返回 ""
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
