/*
 * Finishes every activity through XActivityStack's singleton by calling its finishAllActivity.
 */
package com.syvovan.sanyi.utils;

import com.syvovan.sanyi.yds.utils.XActivityStack;

/**
 * Activity 工具类
 */
public class ActivityUtils {

    /**
     * 关闭所有打开的页面（退出程序、退出登录时使用）
     */
    public static void removeAllActivity() {
        XActivityStack.getInstance().finishAllActivity();
    }
}
