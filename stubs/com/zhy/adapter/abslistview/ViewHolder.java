/** Stand-in for zhy base-adapter's abslistview ViewHolder: one list row view with shortcuts for its child views. Written for this project from its callers. */
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private final Context mContext;
    private final View mConvertView;
    private final int mLayoutId;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(Context context, View itemView, int layoutId) {
        mContext = context;
        mConvertView = itemView;
        mLayoutId = layoutId;
        itemView.setTag(this);
    }

    /** Reuses the holder of convertView when it was made from the same layout; otherwise inflates a new row. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // The library takes the tag of any non-null convertView as its holder, while this stub
        // also checks the tag's type and layout id and inflates a new row when they do not match.
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && ((ViewHolder) convertView.getTag()).mLayoutId == layoutId) {
            return (ViewHolder) convertView.getTag();
        }
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView, layoutId);
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
