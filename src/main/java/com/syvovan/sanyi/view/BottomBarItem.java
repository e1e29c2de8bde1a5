/*
 * A tab button that recolors its direct children when selected: TextViews get the fixed red text
 * color and ImageViews a red color filter. Deselecting restores each TextView's remembered colors
 * and clears image filters. Nested children and other view types are untouched.
 */
package com.syvovan.sanyi.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 底部导航的一个按钮。图标和文字是布局里写的子控件；选中时图标和文字变成主题红色。
 */
public class BottomBarItem extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#FF5A52");
    /**
     * Holds each TextView's original colors, saved on its first tint before they are overwritten,
     * so deselecting can restore them.
     */
    private final Map<TextView, ColorStateList> mNormalColors = new HashMap<>();

    public BottomBarItem(Context context) {
        super(context);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        for (int i = 0; i < getChildCount(); i++) {
            tint(getChildAt(i), selected);
        }
    }

    private void tint(View child, boolean selected) {
        if (child instanceof TextView) {
            TextView textView = (TextView) child;
            // Colors are recorded only on the first call. A text color set from outside afterwards
            // is replaced by the saved one on deselect.
            if (!mNormalColors.containsKey(textView)) {
                mNormalColors.put(textView, textView.getTextColors());
            }
            if (selected) {
                textView.setTextColor(SELECTED_COLOR);
            } else {
                textView.setTextColor(mNormalColors.get(textView));
            }
        } else if (child instanceof ImageView) {
            if (selected) {
                ((ImageView) child).setColorFilter(SELECTED_COLOR);
            } else {
                ((ImageView) child).clearColorFilter();
            }
        }
    }
}
