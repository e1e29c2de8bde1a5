/*
 * Reports the size of Glide's photo disk cache and clears its caches. getCacheSize walks the cache
 * directory recursively and formats the byte total as megabytes with two decimals.
 * clearImageAllCache splits the clearing by thread, as Glide requires.
 */
package com.syvovan.sanyi.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Glide 图片缓存：计算大小和清除
 */
public class GlideCacheUtil {
    private static GlideCacheUtil sInstance;

    public static synchronized GlideCacheUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GlideCacheUtil();
        }
        return sInstance;
    }

    /**
     * 磁盘缓存大小，如 "1.25M"
     */
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        long size = dir == null ? 0 : getFolderSize(dir);
        // For example, 1310720 bytes is 1.25 after two divisions by 1024, giving "1.25M".
        return String.format(Locale.CHINA, "%.2fM", size / 1024f / 1024f);
    }

    /**
     * 清除内存缓存和磁盘缓存（磁盘缓存在子线程清除）
     */
    public void clearImageAllCache(Context context) {
        final Context appContext = context.getApplicationContext();
        // Glide clears memory only on the main thread and disk only off it. Called off the main
        // thread, this method therefore clears the disk cache alone.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(appContext).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(appContext).clearDiskCache();
        }
    }

    private long getFolderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
