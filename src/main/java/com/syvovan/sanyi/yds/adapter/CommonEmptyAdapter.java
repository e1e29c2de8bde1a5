/*
 * A generic RecyclerView adapter that inflates one layout per item and lets callers bind data
 * through listeners. Whenever the list is null or empty it shows a single placeholder row instead.
 * getItemViewType, getItemCount, getItemId and onBindViewHolder each check the empty state again,
 * so after changing the list the caller only needs to notify the adapter. Item clicks, long clicks
 * and placeholder clicks all go to one OnItemEmptyClickListener.
 */
package com.syvovan.sanyi.yds.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 带空页面的通用 RecyclerView 适配器：列表为空时显示一项空页面（setEmptyView 的图片，
 * 没有设置时显示“暂无数据”），点击空页面回调 setOnEmptyClickListener
 */
public class CommonEmptyAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Negative so it cannot clash with TYPE_ITEM. The two types never mix in one list.
     */
    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_ITEM = 0;

    private Context mContext;
    private int mLayoutId;
    /**
     * Kept by reference, so changes the caller makes to this list show after a notify.
     */
    private List<T> mDatas;
    /**
     * 0 means unset and selects the text placeholder.
     */
    private int mEmptyRes;
    private ItemDataListener<T> mItemDataListener;
    private ItemDatasListener<T> mItemDatasListener;
    private OnItemEmptyClickListener mOnItemEmptyClickListener;

    public CommonEmptyAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    /**
     * 空页面显示的图片
     */
    public void setEmptyView(int drawableRes) {
        mEmptyRes = drawableRes;
    }

    public void setItemDataListener(ItemDataListener<T> listener) {
        mItemDataListener = listener;
    }

    public void setItemDatasListener(ItemDatasListener<T> listener) {
        mItemDatasListener = listener;
    }

    public void setOnItemEmptyClickListener(OnItemEmptyClickListener listener) {
        mOnItemEmptyClickListener = listener;
    }

    private boolean isEmpty() {
        return mDatas == null || mDatas.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same type, since the list is either wholly empty or wholly items.
        return isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return createEmptyHolder();
        }
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final CommonViewHolder holder = new CommonViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it stays right
                // after inserts or removals. NO_POSITION means the row is leaving, and the click
                // is ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemEmptyClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemEmptyClickListener.setOnItemClickListener(v, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemEmptyClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemEmptyClickListener.setOnItemLongClickListener(v, position);
                    // Consumes the long press only when a listener took it, so no normal click
                    // follows it.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    private CommonViewHolder createEmptyHolder() {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());
        FrameLayout layout = new FrameLayout(mContext);
        // RecyclerView.LayoutParams are set directly because the layout is created without a
        // parent.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setPadding(0, padding, 0, padding);
        View content;
        // A nonzero image resource is used; otherwise the placeholder falls back to default text.
        if (mEmptyRes != 0) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(mEmptyRes);
            content = imageView;
        } else {
            TextView textView = new TextView(mContext);
            textView.setText("暂无数据");
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            content = textView;
        }
        layout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemEmptyClickListener != null) {
                    mOnItemEmptyClickListener.setOnEmptyClickListener();
                }
            }
        });
        return new CommonViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // The placeholder has nothing to bind, and mDatas may be null at this point.
        if (isEmpty()) {
            return;
        }
        T item = mDatas.get(position);
        // Both listeners may be set. The one without a position runs first, then the one that also
        // receives the position.
        if (mItemDataListener != null) {
            mItemDataListener.setItemData(holder, item);
        }
        if (mItemDatasListener != null) {
            mItemDatasListener.setItemDatas(holder, item, position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the placeholder: an empty or null list gives 1, and a 5-item list gives
        // 5.
        return isEmpty() ? 1 : mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and Long.MIN_VALUE marks the placeholder row.
        return isEmpty() ? Long.MIN_VALUE : position;
    }

    public interface ItemDataListener<T> {
        void setItemData(CommonViewHolder holder, T t);
    }

    public interface ItemDatasListener<T> {
        void setItemDatas(CommonViewHolder holder, T t, int position);
    }

    public interface OnItemEmptyClickListener {
        void setOnEmptyClickListener();

        void setOnItemClickListener(View view, int position);

        void setOnItemLongClickListener(View view, int position);
    }
}
