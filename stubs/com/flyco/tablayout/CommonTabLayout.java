/** Stand-in for FlycoTabLayout's CommonTabLayout: a row of equal-width text tabs built from the caller's entries, the selected one shown in red (icons are not drawn). Written for this project from its callers. */
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    /**
     * These colours are fixed here; the library reads the selected and unselected text colours
     * from XML attributes, which this stub ignores, and it also draws an indicator, which this
     * stub never does.
     */
    private static final int SELECTED_COLOR = 0xFFE50211;
    private static final int UNSELECTED_COLOR = 0xFF666666;

    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        // A null list leaves the row empty in this stub, while the library's setTabData throws
        // IllegalStateException for a null or empty list.
        if (tabEntities != null) {
            mTabEntities.addAll(tabEntities);
        }
        notifyDataSetChanged();
    }

    /** Rebuilds one TextView child per tab entry; the child's selected state drives its text colour. */
    public void notifyDataSetChanged() {
        removeAllViews();
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{SELECTED_COLOR, UNSELECTED_COLOR});
        for (int i = 0; i < mTabEntities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mTabEntities.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(colors);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (mCurrentTab >= mTabEntities.size()) {
            mCurrentTab = 0;
        }
        updateSelection();
    }

    private void onTabClicked(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
        } else {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        }
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == mCurrentTab);
        }
    }
}
