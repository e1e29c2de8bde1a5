/*
 * Binds a caller-owned list to one item layout; the adapter keeps the list reference, so the
 * caller changes that list and then calls a notify method. onCreateViewHolder inflates the layout
 * and attaches click and long-click handlers once per holder, and onBindViewHolder passes each
 * item to whichever fill listeners are set. The click handlers ask the holder for its current
 * position at tap time rather than keeping the position it was bound at.
 */
package com.syvovan.sanyi.yds.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：用给定的布局显示每一项，内容由 ItemDataListener / ItemDatasListener 填充
 */
public class CommonsAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    private Context mContext;
    private int mLayoutId;
    /**
     * Not copied; a null list makes getItemCount return 0, so onBindViewHolder never reaches
     * mDatas.get for it.
     */
    private List<T> mDatas;
    private ItemDataListener<T> mItemDataListener;
    private ItemDatasListener<T> mItemDatasListener;
    private OnItemClickListener mOnItemClickListener;

    public CommonsAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public void setItemDataListener(ItemDataListener<T> listener) {
        mItemDataListener = listener;
    }

    public void setItemDatasListener(ItemDatasListener<T> listener) {
        mItemDatasListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final CommonViewHolder holder = new CommonViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION occurs while the item is being removed or before layout catches up
                // with a data change; such taps are dropped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.setOnItemClickListener(v, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.setOnItemLongClickListener(v, position);
                    // Returning true consumes the long press so no plain click follows; without a
                    // listener it returns false and the view's normal handling continues.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        T item = mDatas.get(position);
        // Both listeners may be set; setItemData runs first, then setItemDatas, which also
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
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, e.g. item 3 gets id 3.
        return position;
    }

    public interface ItemDataListener<T> {
        void setItemData(CommonViewHolder holder, T t);
    }

    public interface ItemDatasListener<T> {
        void setItemDatas(CommonViewHolder holder, T t, int position);
    }

    public interface OnItemClickListener {
        void setOnItemClickListener(View view, int position);

        void setOnItemLongClickListener(View view, int position);
    }
}
