/*
 * Clips whatever ImageView draws to a rounded rectangle covering the whole view.
 * setRoundRectCorner stores the radius and asks for a redraw, and onDraw rebuilds the clip path
 * from the current size before letting ImageView paint.
 */
package com.norvino.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners.
 */
public class RectImageView extends ImageView {

    /**
     * The path and rect are reused on every draw instead of being allocated inside onDraw.
     */
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private int mCorner = 0;

    public RectImageView(Context context) {
        super(context);
    }

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundRectCorner(int corner) {
        mCorner = corner;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 or below skips clipping, so the picture draws with square corners.
        if (mCorner > 0) {
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, mCorner, mCorner, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        }
        super.onDraw(canvas);
    }
}
