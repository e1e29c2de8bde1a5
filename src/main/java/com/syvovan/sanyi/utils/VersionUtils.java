/*
 * Reads the installed app's version name and version code from PackageManager for its own package.
 */
package com.syvovan.sanyi.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syvovan.sanyi.MyApplication;

/**
 * 当前安装的版本信息
 */
public class VersionUtils {

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Returns null if the lookup fails, and the callers then give "" for the name and 0 for the
     * code. Flags 0 request no extra package data.
     */
    private static PackageInfo getPackageInfo() {
        try {
            PackageManager pm = MyApplication.getApplication().getPackageManager();
            return pm.getPackageInfo(MyApplication.getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
