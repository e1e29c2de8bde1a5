/*
 * Lays its children out in a grid that fills the whole view. One child takes the full area; two or
 * more share two equal columns with as many equal rows as needed. onMeasure and onLayout recompute
 * the same column and row counts from the child count, so the two stay in step.
 */
package com.syvovan.sanyi.yds.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 会议成员画面的容器：一个成员时铺满，多个成员时两列等分排列
 */
public class MemberViewGroup extends ViewGroup {

    public MemberViewGroup(Context context) {
        super(context);
    }

    public MemberViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getColumns() {
        return getChildCount() <= 1 ? 1 : 2;
    }

    /**
     * Ceiling division of the child count by the column count, kept at least 1 so an empty group
     * never divides by zero; 3 children give 2 columns and (3+1)/2 = 2 rows.
     */
    private int getRows() {
        int columns = getColumns();
        return Math.max(1, (getChildCount() + columns - 1) / columns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size from the parent whatever the spec mode, so the group needs a definite
        // size; each child is forced to exactly one cell.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = width / getColumns();
        int childHeight = height / getRows();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = getColumns();
        // Integer division drops remainders: a width of 1081 gives two 540-pixel cells and one
        // unused pixel at the right. With 3 children, child 2 goes to column 0 of row 1 and the
        // cell beside it stays empty.
        int childWidth = (r - l) / columns;
        int childHeight = (b - t) / getRows();
        for (int i = 0; i < getChildCount(); i++) {
            // Child coordinates are relative to this group, so l and t matter only through the
            // width and height.
            int left = (i % columns) * childWidth;
            int top = (i / columns) * childHeight;
            getChildAt(i).layout(left, top, left + childWidth, top + childHeight);
        }
    }
}
