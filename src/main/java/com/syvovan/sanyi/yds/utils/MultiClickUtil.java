/*
 * Gates clicks through one static timestamp shared by every caller: clicks at 0, 900 and 1000 ms,
 * on any buttons, run only the first and third.
 */
package com.syvovan.sanyi.yds.utils;

/**
 * 防止重复点击：一秒内只响应第一次点击
 */
public class MultiClickUtil {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static void clickButton(OnClickListener listener) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            listener.onClick();
        }
    }

    public interface OnClickListener {
        void onClick();
    }
}
