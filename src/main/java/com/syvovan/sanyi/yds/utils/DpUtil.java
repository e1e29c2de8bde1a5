/*
 * Converts dp to whole pixels, rounding to nearest: 3dp at density 1.5 gives 4.5, rounded to 5.
 */
package com.syvovan.sanyi.yds.utils;

import android.content.Context;

/**
 * dp 与 px 转换
 */
public class DpUtil {

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
