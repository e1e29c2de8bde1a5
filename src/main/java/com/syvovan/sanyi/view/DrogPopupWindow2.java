/*
 * A full-width filter popup showing tag groups in a grid, each a full-row header followed by tags
 * three per row, above Reset and Confirm buttons. setData stores the groups, and rebuild flattens
 * them into mSections, which the adapter shows. Groups with more than six tags show six until
 * their header's more control is clicked; that records the group in mExpanded and rebuilds. The
 * adapter reports selections into mSelected, and Confirm turns them into DrogBean results.
 */
package com.syvovan.sanyi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.bean.CustomerBean;
import com.syvovan.sanyi.bean.DrogBean;
import com.syvovan.sanyi.bean.MyDrogBean;
import com.syvovan.sanyi.bean.MySection;
import com.syvovan.sanyi.ui.course.adapter.MySectionAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 课程筛选弹窗：按分组显示标签（多选），标签多的分组先折叠，点“更多”展开；底部“重置”“确定”。
 */
public class DrogPopupWindow2 extends PopupWindow {
    /**
     * 为 true 时表示筛选已被重置：下次设置数据时不保留之前选中的标签。选定筛选后置为 false。
     */
    public static boolean isClear;

    private static final int SPAN_COUNT = 3;
    /**
     * Groups with more tags than this show only the first six while folded. For example, a group
     * of 10 tags shows its header and 6 tags.
     */
    private static final int FOLD_COUNT = 6;

    private Context mContext;
    private List<CustomerBean.DataBean> mData;
    /**
     * The flat header-and-tag list shared with the adapter. rebuild clears and refills it in
     * place, because this instance was handed to the adapter.
     */
    private final List<MySection> mSections = new ArrayList<>();
    /**
     * Holds the selection as last reported by the adapter. It is kept across rebuilds, so tags
     * stay checked when groups expand or data is set again, unless isClear is true.
     */
    private final List<MyDrogBean> mSelected = new ArrayList<>();
    /**
     * Indices of groups the user expanded. They persist across setData calls and are keyed by
     * group index.
     */
    private final Set<Integer> mExpanded = new HashSet<>();
    private MySectionAdapter mAdapter;
    private OnDrogListener mOnDrogListener;

    public DrogPopupWindow2(Context context) {
        super(context);
        mContext = context;
        final int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.5f);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        RecyclerView recyclerView = new RecyclerView(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // Ignores the incoming height spec and caps the list at half the screen height, so
                // long tag lists scroll while the buttons stay visible.
                super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            }
        };
        GridLayoutManager manager = new GridLayoutManager(context, SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers span all three columns so each group starts on a new row, while each tag
                // takes one column.
                return mSections.get(position).isHeader ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        mAdapter = new MySectionAdapter(R.layout.item_drog_section, R.layout.item_drog_section_head, mSections,
                new MySectionAdapter.OnSelectListener() {
                    @Override
                    public void onSelected(List<MyDrogBean> pList) {
                        // Replaces the whole selection with the adapter's list rather than merging
                        // into it.
                        mSelected.clear();
                        mSelected.addAll(pList);
                    }
                });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //点“更多”展开该分组
                MySection section = mSections.get(position);
                // Only a header whose isMore is true reacts. groupIndexOf maps the flat position
                // back to the group index that rebuild checks.
                if (section.isHeader && section.isMore()) {
                    mExpanded.add(groupIndexOf(position));
                    rebuild();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        content.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvReset = createButton("重置", Color.parseColor("#333333"), Color.parseColor("#F5F5F5"));
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only notifies the listener and leaves mSelected as it is. Clearing the
                // selection depends on isClear and the next setData.
                if (mOnDrogListener != null) {
                    mOnDrogListener.onReset();
                }
            }
        });
        TextView tvConfirm = createButton("确定", Color.WHITE, Color.parseColor("#FF5A52"));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies each selection's id and text into a DrogBean. It dismisses before calling
                // back, so the listener sees the popup already closed.
                List<DrogBean> result = new ArrayList<>();
                for (MyDrogBean bean : mSelected) {
                    DrogBean drogBean = new DrogBean();
                    drogBean.setId(bean.getId());
                    drogBean.setText(bean.getText());
                    result.add(drogBean);
                }
                dismiss();
                if (mOnDrogListener != null) {
                    mOnDrogListener.onConfirm(result);
                }
            }
        });
        int height = dp(44);
        bottom.addView(tvReset, new LinearLayout.LayoutParams(0, height, 1));
        bottom.addView(tvConfirm, new LinearLayout.LayoutParams(0, height, 1));
        content.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a background lets a touch outside, or the back key, close the
        // popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnDrogListener(OnDrogListener listener) {
        mOnDrogListener = listener;
    }

    /**
     * 设置标签分组；isClear 为 true 时清掉之前选中的标签
     */
    public void setData(List<CustomerBean.DataBean> data) {
        mData = data;
        // When isClear is set, the old selection is dropped before rebuilding. Otherwise tags
        // matching entries in mSelected stay marked as selected.
        if (isClear) {
            mSelected.clear();
        }
        rebuild();
    }

    /**
     * 在 anchor 下方显示，宽度铺满屏幕
     */
    public void showBelow(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Shifting left by the anchor's screen x puts the popup's left edge at screen x 0. For
        // example, an anchor at x 120 gives an offset of -120.
        showAsDropDown(anchor, -location[0], 0);
    }

    private void rebuild() {
        mSections.clear();
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                CustomerBean.DataBean group = mData.get(i);
                List<CustomerBean.DataBean.ListBean> tags = group.getList() == null
                        ? new ArrayList<CustomerBean.DataBean.ListBean>() : group.getList();
                // A group stays folded only if it has more than FOLD_COUNT tags and is not in
                // mExpanded. A null tag list counts as empty.
                boolean fold = tags.size() > FOLD_COUNT && !mExpanded.contains(i);
                mSections.add(new MySection(true, group.getName(), fold));
                int count = fold ? FOLD_COUNT : tags.size();
                for (int j = 0; j < count; j++) {
                    MyDrogBean bean = new MyDrogBean();
                    bean.setId(tags.get(j).getId());
                    bean.setText(tags.get(j).getName());
                    // Marks the tag as selected when mSelected contains an equal bean, as decided
                    // by MyDrogBean's equals.
                    bean.setSelected(mSelected.contains(bean));
                    mSections.add(new MySection(bean));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 第 position 项（分组标题）是第几个分组
     */
    private int groupIndexOf(int position) {
        // Counts headers up to and including position, starting at -1, so the first header gives
        // 0. Example: with one folded group at positions 0 to 6, the header at position 7 gives 1.
        int group = -1;
        for (int i = 0; i <= position; i++) {
            if (mSections.get(i).isHeader) {
                group++;
            }
        }
        return group;
    }

    private TextView createButton(String text, int textColor, int backgroundColor) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setBackgroundColor(backgroundColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private int dp(int dp) {
        // Converts dp to pixels with the screen density. The cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    public interface OnDrogListener {
        /**
         * 点“确定”，参数为选中的标签
         */
        void onConfirm(List<DrogBean> selected);

        /**
         * 点“重置”
         */
        void onReset();
    }
}
