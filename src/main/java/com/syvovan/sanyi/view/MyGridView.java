/*
 * A GridView that measures tall enough to show every row instead of scrolling, for use inside a
 * scrolling parent. It marks each measuring pass through isOnMeasure.
 */
package com.syvovan.sanyi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView，高度撑开显示全部内容（用在 ScrollView 中）。
 * 测量期间 isOnMeasure 为 true，适配器可据此跳过只为测量而做的绑定。
 */
public class MyGridView extends GridView {
    /**
     * True from onMeasure until the next onLayout. It is public so adapters can read it.
     */
    public boolean isOnMeasure;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        // AT_MOST with a huge bound lets the grid report its full content height. The shift keeps
        // the value within the size bits a MeasureSpec can hold.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
