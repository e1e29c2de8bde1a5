/*
 * A sort button: a title label and a down arrow in a row that, when tapped, builds a popup listing
 * the text of each DrogBean. Choosing an entry stores its index in mSelected, shows its text in
 * red on the button, dismisses the popup and reports the bean to the listener. syncData supplies
 * the entries and clearStatus restores the default label. The popup is rebuilt on every tap, so
 * the highlighted row always matches the current mSelected.
 */
package com.syvovan.sanyi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.bean.DrogBean;

import java.util.List;

/**
 * 排序按钮：点击在下方弹出排序方式列表，选中后按钮显示所选方式并回调
 */
public class DrogSelectedView extends LinearLayout {
    private static final String DEFAULT_TEXT = "排序";
    private static final int NORMAL_COLOR = Color.parseColor("#333333");
    private static final int SELECTED_COLOR = Color.parseColor("#E50211");

    private TextView mTvTitle;
    private List<DrogBean> mData;
    /**
     * Index into mData of the chosen entry, or -1 when nothing is chosen. It is an index, not the
     * bean itself, so after syncData it stays valid only while it is still in range.
     */
    private int mSelected = -1;
    /**
     * A new instance is created on each showPopup, and item click handlers dismiss whichever popup
     * was created last.
     */
    private PopupWindow mPopupWindow;
    private DrogSelectedListener mListener;

    public DrogSelectedView(Context context) {
        this(context, null);
    }

    public DrogSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mTvTitle = new TextView(context);
        mTvTitle.setText(DEFAULT_TEXT);
        mTvTitle.setTextColor(NORMAL_COLOR);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTvTitle);
        ImageView ivArrow = new ImageView(context);
        ivArrow.setImageResource(R.mipmap.icon_mendian_down);
        LayoutParams lp = new LayoutParams(dp(12), dp(12));
        lp.leftMargin = dp(4);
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
     * 设置排序方式列表
     */
    public void syncData(List<DrogBean> data) {
        mData = data;
        // Resets the selection when the stored index no longer fits the new list. A null list
        // counts as size 0. For example, mSelected 2 with a 2-entry list clears, and so does any
        // selection with null. mSelected -1 never triggers a reset.
        if (mSelected >= (data == null ? 0 : data.size())) {
            clearStatus();
        }
    }

    /**
     * 回到未选择的状态
     */
    public void clearStatus() {
        mSelected = -1;
        mTvTitle.setText(DEFAULT_TEXT);
        mTvTitle.setTextColor(NORMAL_COLOR);
    }

    private void showPopup() {
        // With no entries, a tap on the button does nothing.
        if (mData == null || mData.isEmpty()) {
            return;
        }
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < mData.size(); i++) {
            // Copied into finals so each row's click handler captures its own index and bean.
            final int position = i;
            final DrogBean bean = mData.get(i);
            TextView item = new TextView(getContext());
            item.setText(bean.getText());
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setTextColor(i == mSelected ? SELECTED_COLOR : NORMAL_COLOR);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(dp(15), 0, dp(15), 0);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelected = position;
                    mTvTitle.setText(bean.getText());
                    mTvTitle.setTextColor(SELECTED_COLOR);
                    mPopupWindow.dismiss();
                    if (mListener != null) {
                        mListener.drogSelected(DrogSelectedView.this, bean);
                    }
                }
            });
            content.addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        }
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        // Anchors to the parent so the dropdown sits under the whole bar, not just this button.
        // Falls back to this view when the parent is not a View.
        View anchor = getParent() instanceof View ? (View) getParent() : this;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Shifting left by the anchor's screen x lines the MATCH_PARENT popup up with the left
        // edge of the screen. For example, an anchor at x=120px gets an offset of -120.
        mPopupWindow.showAsDropDown(anchor, -location[0], 0);
    }

    private int dp(int dp) {
        // Converts dp to pixels for the current display, dropping the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface DrogSelectedListener {
        void drogSelected(View v, DrogBean drogBean);
    }
}
