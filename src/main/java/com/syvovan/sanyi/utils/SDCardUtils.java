/*
 * Returns the absolute path of the shared external storage root directory.
 */
package com.syvovan.sanyi.utils;

import android.os.Environment;

/**
 * SD 卡工具类
 */
public class SDCardUtils {

    /**
     * SD 卡根目录
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
