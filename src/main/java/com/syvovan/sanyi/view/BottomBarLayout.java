/*
 * A bottom tab bar that collects its direct BottomBarItem children after inflation, wires their
 * clicks, and keeps at most one of them selected. Clicks and direct calls both go through
 * setCurrentItem. It updates the selection state first, then notifies the listener with the old
 * and new positions.
 */
package com.syvovan.sanyi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：子控件为 BottomBarItem，点击切换选中项并回调 OnItemSelectedListener
 */
public class BottomBarLayout extends LinearLayout {
    private final List<BottomBarItem> mItems = new ArrayList<>();
    /**
     * Starts at 0, so the first item shows as selected after inflation without any callback.
     */
    private int mCurrentItem;
    private OnItemSelectedListener mOnItemSelectedListener;

    public BottomBarLayout(Context context) {
        super(context);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mItems.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                // The position counts only BottomBarItem children, so other views between them do
                // not shift the indices.
                final int position = mItems.size();
                mItems.add((BottomBarItem) child);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the current tab does nothing. Only a direct setCurrentItem call
                        // can repeat the callback.
                        if (position != mCurrentItem) {
                            setCurrentItem(position);
                        }
                    }
                });
            }
        }
        updateState();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * 选中第 currentItem 个按钮并回调监听（即使已是当前项，便于首次显示页面）
     */
    public void setCurrentItem(int currentItem) {
        // Out-of-range positions are ignored, including any call made when there are no items.
        if (currentItem < 0 || currentItem >= mItems.size()) {
            return;
        }
        int previousPosition = mCurrentItem;
        mCurrentItem = currentItem;
        updateState();
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(mItems.get(currentItem), previousPosition, currentItem);
        }
    }

    private void updateState() {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setSelected(i == mCurrentItem);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
