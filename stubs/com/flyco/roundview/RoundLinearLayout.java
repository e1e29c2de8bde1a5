/** Stand-in for FlycoRoundView's RoundLinearLayout: a LinearLayout drawn on a light rounded background (XML round attributes are ignored). Written for this project from its callers. */
package com.flyco.roundview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {
    private static final int DEFAULT_COLOR = 0xFFF2F2F2;
    private static final float DEFAULT_RADIUS_DP = 4f;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background given in XML wins; otherwise the layout gets the rounded default.
        if (getBackground() == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(DEFAULT_COLOR);
            shape.setCornerRadius(DEFAULT_RADIUS_DP * getResources().getDisplayMetrics().density);
            setBackground(shape);
        }
    }
}
