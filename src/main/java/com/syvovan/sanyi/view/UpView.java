/*
 * A vertical ticker built on ViewFlipper: every 3000 ms the next child slides up from below while
 * the current one slides out the top. setViews replaces the children and gives each a click
 * handler that reports its index. Flipping itself is left to the ViewFlipper API.
 */
package com.syvovan.sanyi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 向上滚动的公告栏：每 3 秒切换到下一条，点击回调当前条目的位置
 */
public class UpView extends ViewFlipper {
    private OnItemClickListener mOnItemClickListener;

    public UpView(Context context) {
        this(context, null);
    }

    public UpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The incoming view moves from one full height below (Y 1) to its place (Y 0).
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(500);
        // The outgoing view moves from its place up by one full height (Y 0 to -1). Both take 500
        // ms, so the two move as one strip.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置要滚动的条目（替换原有条目）
     */
    public void setViews(List<View> views) {
        // The old children are removed first, so calling this again never duplicates entries.
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // Each child captures its own index in the list passed here; for example, the third
            // view reports 2.
            final int position = i;
            final View view = views.get(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, view);
                    }
                }
            });
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
