/** Stand-in for QMUI's QMUIDisplayHelper: converts dp to pixels with the display density. Written for this project from its callers. */
package com.qmuiteam.qmui.util;

import android.content.Context;

public final class QMUIDisplayHelper {

    private QMUIDisplayHelper() {
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
