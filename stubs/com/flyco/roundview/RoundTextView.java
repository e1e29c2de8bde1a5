/** Stand-in for FlycoRoundView's RoundTextView: a TextView drawn on a light rounded background (XML round attributes are ignored). Written for this project from its callers. */
package com.flyco.roundview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    private static final int DEFAULT_COLOR = 0xFFF2F2F2;
    private static final float DEFAULT_RADIUS_DP = 4f;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background given in XML wins; otherwise the text view gets the rounded default.
        if (getBackground() == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(DEFAULT_COLOR);
            shape.setCornerRadius(DEFAULT_RADIUS_DP * getResources().getDisplayMetrics().density);
            setBackground(shape);
        }
    }
}
