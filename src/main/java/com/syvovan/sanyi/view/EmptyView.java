/*
 * A placeholder that starts hidden and, when showEmpty or showError is called, shows a centred
 * grey tip with either an empty-data or a load-failure message. Any click on it goes to the
 * listener so the host can reload, and hide gives the space back to the content.
 */
package com.syvovan.sanyi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 空页面/加载失败页面，点击可重新加载。默认隐藏，showEmpty、showError 时显示。
 */
public class EmptyView extends FrameLayout {
    private TextView mTvTip;
    private OnEmptyClickListener mOnEmptyClickListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvTip = new TextView(context);
        mTvTip.setTextColor(Color.parseColor("#999999"));
        mTvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvTip.setGravity(Gravity.CENTER);
        addView(mTvTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Makes the whole area take touches, so taps anywhere on it count as its click.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmptyClickListener != null) {
                    mOnEmptyClickListener.onEmptyClick(v);
                }
            }
        });
        // GONE rather than INVISIBLE, so it takes no layout space until one of the show methods
        // runs.
        setVisibility(GONE);
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        mOnEmptyClickListener = listener;
    }

    /**
     * 没有数据
     */
    public void showEmpty() {
        mTvTip.setText("暂无数据，点击刷新");
        setVisibility(VISIBLE);
    }

    /**
     * 加载失败
     */
    public void showError() {
        mTvTip.setText("加载失败，点击重试");
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public interface OnEmptyClickListener {
        void onEmptyClick(View view);
    }
}
