/**
 * Stand-in for QMUI's QMUIRadiusImageView: an ImageView clipped to a circle or to rounded corners.
 * The shape comes from the layout attributes app:qmui_is_circle (boolean) and
 * app:qmui_corner_radius (dimension) when the app declares those attrs; otherwise it is a plain
 * ImageView. Written for this project from its callers.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class QMUIRadiusImageView extends ImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private boolean circle;
    private float cornerRadius;

    public QMUIRadiusImageView(Context context) {
        this(context, null);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = obtainAttr(context, attrs, "qmui_is_circle");
            if (a != null) {
                circle = a.getBoolean(0, false);
                a.recycle();
            }
            a = obtainAttr(context, attrs, "qmui_corner_radius");
            if (a != null) {
                cornerRadius = a.getDimension(0, 0f);
                a.recycle();
            }
        }
    }

    /** Reads one app attribute by name, or null when the app does not declare it. */
    private static TypedArray obtainAttr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    /**
     * Only clips; QMUI's view also draws a border and has oval and touch-selected modes, none of
     * which are done here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!circle && cornerRadius <= 0f) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        if (circle) {
            clip.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
