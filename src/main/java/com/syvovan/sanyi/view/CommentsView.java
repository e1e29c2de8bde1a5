/*
 * Shows a comment's replies as a vertical stack of TextViews, one per reply. notifyDataSetChanged
 * rebuilds the stack from scratch. Each row colors the user names blue and reads "replier 回复
 * commenter：content". Long-pressing a row reports its index and bean to the listener.
 */
package com.syvovan.sanyi.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovan.sanyi.bean.CommentsBean;
import com.syvovan.sanyi.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论下的回复列表，每行显示“回复人 回复 评论人：内容”
 */
public class CommentsView extends LinearLayout {
    private static final int NAME_COLOR = Color.parseColor("#3D8BFF");

    private List<CommentsBean> mList = new ArrayList<>();
    private onItemLongClickListener mOnItemLongClickListener;

    public CommentsView(Context context) {
        this(context, null);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<CommentsBean> list) {
        // Null becomes an empty list; otherwise the given list itself is kept, not copied. Rows
        // only change on the next notifyDataSetChanged.
        mList = list == null ? new ArrayList<CommentsBean>() : list;
    }

    public void setOnItemLongClickListener(onItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * 按当前列表重新生成各行
     */
    public void notifyDataSetChanged() {
        // Every row is recreated, so the text and listeners always match the current list, at the
        // cost of new views on each call.
        removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            addView(createItem(i, mList.get(i)));
        }
    }

    private View createItem(final int position, final CommentsBean bean) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#333333"));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendName(builder, bean.getReplyUser());
        // " 回复 " is added only when both users exist. Example: A replying to B with "ok" shows "A
        // 回复 B：ok", and without a reply user the row shows "B：ok".
        if (bean.getReplyUser() != null && bean.getCommentsUser() != null) {
            builder.append(" 回复 ");
        }
        appendName(builder, bean.getCommentsUser());
        builder.append("：");
        builder.append(bean.getContent() == null ? "" : bean.getContent());
        textView.setText(builder);

        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consumes the long press only when a listener is set. Otherwise false lets the
                // view handle it as usual.
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(position, bean);
                    return true;
                }
                return false;
            }
        });
        return textView;
    }

    private void appendName(SpannableStringBuilder builder, UserBean user) {
        // A missing user or name adds nothing, not even a placeholder.
        if (user == null || user.getUserName() == null) {
            return;
        }
        int start = builder.length();
        builder.append(user.getUserName());
        // EXCLUSIVE_EXCLUSIVE keeps text appended after the name, such as "：", from taking the
        // color.
        builder.setSpan(new ForegroundColorSpan(NAME_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface onItemLongClickListener {
        void onItemLongClick(int position, CommentsBean bean);
    }
}
