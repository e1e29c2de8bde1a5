/*
 * Supplies a grid of emoji images, one per drawable resource id in the given list, each shown as a
 * 40dp square ImageView. A view that comes back as an ImageView is reused, so only its image
 * changes for the new position.
 */
package com.syvovan.sanyi.yds.live.emoji;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 表情面板（GridView）的适配器，每一项是一个表情图片的资源 id
 */
public class EmojiAdapter extends BaseAdapter {
    private Context mContext;
    private List<Integer> mEmojiList;
    private int mSize;

    public EmojiAdapter(Context context, List<Integer> emojiList) {
        mContext = context;
        mEmojiList = emojiList;
        // Converts 40dp to pixels once for all cells; for example, at density 2.0 this gives 80
        // px, and the padding below is 80 / 8 = 10 px.
        mSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid, and getItem and getView then get no positions to read.
        return mEmojiList == null ? 0 : mEmojiList.size();
    }

    @Override
    public Integer getItem(int position) {
        return mEmojiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Layout size, scale type and padding are set only when a view is created, and a reused
        // view keeps them.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(mSize, mSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int padding = mSize / 8;
            imageView.setPadding(padding, padding, padding, padding);
        }
        imageView.setImageResource(mEmojiList.get(position));
        return imageView;
    }
}
