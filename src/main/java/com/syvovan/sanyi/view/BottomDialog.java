/*
 * A bottom sheet dialog built in code: four 50 dp text rows stacked with dividers, shown full
 * width at the bottom of the window. Each row is tagged with its index, and a click passes that
 * index to the listener. Row 1's text can be changed, for example between collect and uncollect.
 */
package com.syvovan.sanyi.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovan.sanyi.R;

/**
 * 课程详情底部的更多操作：0 分享到微信，1 收藏/取消收藏，2 意见反馈，3 取消
 */
public class BottomDialog extends Dialog implements View.OnClickListener {
    /**
     * Order matters: each entry's index is the position sent to ItemsOnClick, and index 1 is the
     * row that setText changes.
     */
    private static final String[] ITEMS = {"分享到微信", "收藏", "意见反馈", "取消"};

    private TextView mTvCollect;
    private ItemsOnClick mItemsOnClick;

    public BottomDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        for (int i = 0; i < ITEMS.length; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                // Dividers are 1 px between rows and height / 8 before the last row. At 50 dp and
                // density 3 that is 150 / 8 = 18 px.
                layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        i == ITEMS.length - 1 ? height / 8 : 1));
            }
            TextView textView = new TextView(context);
            textView.setText(ITEMS[i]);
            textView.setTag(i);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setOnClickListener(this);
            layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (i == 1) {
                mTvCollect = textView;
            }
        }
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            // Clearing the decor padding lets the content reach the screen edges. MATCH_PARENT
            // width with bottom gravity makes the dialog a full-width bottom sheet.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(R.style.AnimBottom);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 收藏一项的文字（“收藏”或“取消收藏”）
     */
    public void setText(String text) {
        mTvCollect.setText(text);
    }

    public void setmItemsOnClick(ItemsOnClick itemsOnClick) {
        mItemsOnClick = itemsOnClick;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // With a listener set, the dialog stays open and the listener must dismiss it. Without a
        // listener, any click only closes it.
        if (mItemsOnClick != null) {
            mItemsOnClick.onClick(position);
        } else {
            dismiss();
        }
    }

    public interface ItemsOnClick {
        void onClick(int position);
    }
}
