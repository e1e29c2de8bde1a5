/*
 * A filter button that opens a DrogPopupWindow2 of grouped tags below the enclosing bar and
 * forwards its confirm, reset, show and dismiss events to a DrogSelectedListener. getPopupWindow
 * creates the popup once and reuses it. syncData pushes the tag groups into it, and the title
 * turns red when a confirm returns any selected tags. Clearing goes through static members of
 * DrogPopupWindow2 and MySectionAdapter, so that state is shared with anything else that reads
 * those classes.
 */
package com.syvovan.sanyi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.bean.CustomerBean;
import com.syvovan.sanyi.bean.DrogBean;
import com.syvovan.sanyi.ui.course.adapter.MySectionAdapter;

import java.util.List;

/**
 * 筛选按钮：点击在下方弹出 DrogPopupWindow2（按分组多选标签），确定后回调所选标签
 */
public class DrogSelectedView2 extends LinearLayout {
    private static final int NORMAL_COLOR = Color.parseColor("#333333");
    private static final int SELECTED_COLOR = Color.parseColor("#E50211");

    private TextView mTvTitle;
    /**
     * The last list given to syncData. clearStatus keeps it so it can push it back into the popup,
     * and showPopup uses it to skip empty data.
     */
    private List<CustomerBean.DataBean> mData;
    private DrogPopupWindow2 mPopupWindow;
    private DrogSelectedListener mListener;

    public DrogSelectedView2(Context context) {
        this(context, null);
    }

    public DrogSelectedView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mTvTitle = new TextView(context);
        mTvTitle.setText("筛选");
        mTvTitle.setTextColor(NORMAL_COLOR);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTvTitle);
        ImageView ivArrow = new ImageView(context);
        ivArrow.setImageResource(R.mipmap.icon_mendian_down);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LayoutParams lp = new LayoutParams(size, size);
        // The gap is a third of the 12dp arrow size in whole pixels. For example, at density 3 the
        // size is 36px and the gap is 12px.
        lp.leftMargin = size / 3;
        addView(ivArrow, lp);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
    }

    public void setSelectedListener(DrogSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 设置标签分组
     */
    public void syncData(List<CustomerBean.DataBean> data) {
        mData = data;
        // Goes through getPopupWindow, so calling syncData creates the popup even before the first
        // tap.
        getPopupWindow().setData(data);
    }

    /**
     * 清除所有已选标签，按钮回到未筛选的状态
     */
    public void clearStatus() {
        // Both calls use static state, so the clear is seen through those classes everywhere.
        // mData is then set on the popup again.
        DrogPopupWindow2.isClear = true;
        MySectionAdapter.clearSelectList();
        mTvTitle.setTextColor(NORMAL_COLOR);
        getPopupWindow().setData(mData);
    }

    private DrogPopupWindow2 getPopupWindow() {
        // Creates the single popup and wires its callbacks only once; later calls return the same
        // instance.
        if (mPopupWindow == null) {
            mPopupWindow = new DrogPopupWindow2(getContext());
            mPopupWindow.setOnDrogListener(new DrogPopupWindow2.OnDrogListener() {
                @Override
                public void onConfirm(List<DrogBean> selected) {
                    // The title colour shows whether anything was chosen, and an empty list sets
                    // it back to normal. The list is dereferenced here, so it is expected to be
                    // non-null.
                    mTvTitle.setTextColor(selected.isEmpty() ? NORMAL_COLOR : SELECTED_COLOR);
                    if (mListener != null) {
                        mListener.drogSelected(DrogSelectedView2.this, selected);
                    }
                }

                @Override
                public void onReset() {
                    // With a listener, the caller owns the reset; the interface asks it to clear
                    // and call syncData again. Without a listener, this view clears itself.
                    if (mListener != null) {
                        mListener.clearStatus();
                    } else {
                        clearStatus();
                    }
                }
            });
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mListener != null) {
                        mListener.todismiss();
                    }
                }
            });
        }
        return mPopupWindow;
    }

    private void showPopup() {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        // toshow fires before the popup appears, and only when there is data to show.
        if (mListener != null) {
            mListener.toshow();
        }
        // Same anchoring as a dropdown: the parent bar if it is a View, otherwise this button.
        getPopupWindow().showBelow(getParent() instanceof View ? (View) getParent() : this);
    }

    public interface DrogSelectedListener {
        /**
         * 点“确定”，drogBean 为选中的标签（可能为空）
         */
        void drogSelected(View v, List<DrogBean> drogBean);

        /**
         * 点“重置”：调用方应清除选中状态并重新 syncData
         */
        void clearStatus();

        /**
         * 弹窗显示
         */
        void toshow();

        /**
         * 弹窗关闭
         */
        void todismiss();
    }
}
