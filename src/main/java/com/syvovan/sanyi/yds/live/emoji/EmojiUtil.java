/*
 * Turns message text into a SpannableString in which each regex match that names one of the app's
 * drawables is drawn as a 20dp square image. A match with no such drawable stays as plain text.
 */
package com.syvovan.sanyi.yds.live.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的表情代码（如 ee_07）换成对应的表情图片
 */
public class EmojiUtil {

    /**
     * @param text  消息文字
     * @param regex 表情代码的正则，匹配到的文字就是图片资源名（drawable/ee_01…ee_36）
     */
    public static SpannableString getExpressionString(Context context, String text, String regex) {
        // Null text becomes an empty string, so the result is never null.
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        Matcher matcher = Pattern.compile(regex).matcher(spannableString);
        while (matcher.find()) {
            String name = matcher.group();
            // getIdentifier returns 0 when the matched text names no drawable in this package, and
            // that match is skipped.
            int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (resId == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            // ImageSpan draws the image at these bounds, so every emoji is the same 20dp square
            // whatever its own size.
            drawable.setBounds(0, 0, size, size);
            // The span covers exactly the matched characters, which stay in the text but are drawn
            // as the image.
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
