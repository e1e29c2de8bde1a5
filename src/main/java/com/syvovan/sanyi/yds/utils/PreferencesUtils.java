/*
 * Wraps one private preferences file for login and user data. Getters and putters go through the
 * application context, while remove and clearSharedPreference take a context but open the same
 * file.
 */
package com.syvovan.sanyi.yds.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvovan.sanyi.MyApplication;

/**
 * 登录信息等的本地存储（TOKEN、USER_ID、USERNAME、TRUENAME、ROLE、USER_INFO 等）
 */
public class PreferencesUtils {
    private static final String FILE_NAME = "sanyi_preferences";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSp() {
        return getSp(MyApplication.getApplication());
    }

    /**
     * 没有时返回 ""
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        // Returns the default when the key is absent; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return getSp().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply saves in the background: a read right after in this process already sees the
        // value, but the disk write may still be pending.
        getSp().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * Removes every key in this file only; the online-time file is left as it is.
     */
    public static void clearSharedPreference(Context context) {
        getSp(context).edit().clear().apply();
    }
}
