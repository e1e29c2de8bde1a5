/*
 * A clickable round badge built entirely in code, with white centred text on a red oval. It has no
 * fixed size, so the oval stretches to whatever width and height the hosting layout gives it.
 */
package com.syvovan.sanyi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 首页悬浮的直播按钮：红色圆形，中间是“直播”两个字
 */
public class LiveFloatButton extends FrameLayout {

    public LiveFloatButton(Context context) {
        this(context, null);
    }

    public LiveFloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#FF5A52"));
        setBackgroundDrawable(background);
        TextView textView = new TextView(context);
        textView.setText("直播");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Clickable so it takes touches even before a click listener is set.
        setClickable(true);
    }
}
