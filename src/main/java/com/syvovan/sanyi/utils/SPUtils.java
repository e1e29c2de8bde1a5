/*
 * Stores the operation log as Gson JSON, plus plain string values, in one private
 * SharedPreferences file. The file is fetched from the application context on every call. Writes
 * use apply, so they take effect in memory at once and reach disk in the background.
 */
package com.syvovan.sanyi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.bean.OperationLogBean;

/**
 * 本地存储：用户操作日志（json）和一些简单的值
 */
public class SPUtils {
    private static final String FILE_NAME = "sp_user_log";
    private static final String KEY_USER_LOG = "user_log";

    private static SharedPreferences getSp() {
        return MyApplication.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取操作日志，没有时返回一个空的日志对象
     */
    public static OperationLogBean getUserLog() {
        String json = getSp().getString(KEY_USER_LOG, "");
        OperationLogBean bean = null;
        // An empty or unparsable stored value falls back to a new empty log instead of null. Parse
        // errors are only printed.
        if (!TextUtils.isEmpty(json)) {
            try {
                bean = new Gson().fromJson(json, OperationLogBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean == null ? new OperationLogBean() : bean;
    }

    public static void saveUserLog(OperationLogBean bean) {
        getSp().edit().putString(KEY_USER_LOG, new Gson().toJson(bean)).apply();
    }

    public static void clearUserLog() {
        getSp().edit().remove(KEY_USER_LOG).apply();
    }

    /**
     * Uses the same file as the log, so the key "user_log" would overwrite the stored log.
     */
    public static void saveString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void clear(String key) {
        getSp().edit().remove(key).apply();
    }

    /**
     * Removes every key in the file, the stored log included.
     */
    public static void clearAll() {
        getSp().edit().clear().apply();
    }
}
