/*
 * Formats numbers to at most one decimal place and reads colors and strings from the application's
 * resources.
 */
package com.syvovan.sanyi.utils;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.syvovan.sanyi.MyApplication;

import java.math.BigDecimal;

/**
 * 界面相关的工具类
 */
public class UIUtils {

    /**
     * 数字最多保留一位小数（四舍五入，去掉末尾的 0），如 "4.56" 得到 "4.6"，"2.0" 得到 "2"；
     * 不是数字时原样返回，null 得到 ""
     */
    public static String saveOne(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        try {
            // Input is trimmed before parsing, but a non-number is returned untrimmed. HALF_UP
            // rounds ties away from zero, so "-2.25" gives "-2.3". toPlainString avoids exponent
            // form: "100.0" strips to 1E+2 but prints as "100".
            BigDecimal decimal = new BigDecimal(number.trim()).setScale(1, BigDecimal.ROUND_HALF_UP);
            String result = decimal.stripTrailingZeros().toPlainString();
            return "-0".equals(result) ? "0" : result;
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(MyApplication.getApplication(), colorId);
    }

    public static String getString(int stringId) {
        return MyApplication.getApplication().getResources().getString(stringId);
    }
}
