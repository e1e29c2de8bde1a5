/*
 * Renders answer-card cells for multiple-choice questions, and marks a cell answered when at least
 * one option counts as chosen. Each position maps to an inner map from option index to a value,
 * and an option counts as chosen when its value equals its own index. Cells are bound only while
 * the MyGridView parent reports isOnMeasure as false, and each cell's text is its one-based
 * question number.
 */
package com.syvovan.sanyi.ui.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.MyGridView;

import java.util.LinkedHashMap;

/**
 * 答题卡多选
 */
public class AnswerCardMulAdapter extends BaseAdapter {
    //多选
    private LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> mapOne;

    private LayoutInflater mInflater;
    private Context context;

    /**
     * Only the caller's map reference is kept. Later edits to that map appear once the grid asks
     * the adapter for its views again.
     */
    public AnswerCardMulAdapter(Context context, LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> mapMul) {
        this.mapOne = mapMul;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mapOne.size();
    }

    @Override
    public Object getItem(int position) {
        return mapOne.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.study_adapter_answer_card, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.option_a_tv = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // While the parent's isOnMeasure is set, the view is returned without its text, background
        // or colour being bound.
        if (!((MyGridView) parent).isOnMeasure) {
            //防止出现异常，避免逻辑乱套之后导致空指针
            //关键代码  当数据进行了修改的时候会重新调用此处


            LinkedHashMap<Integer, Integer> answer = mapOne.get(position);

            // If a position has no inner map, or an empty one, the view is returned without
            // binding.
            if (answer == null || answer.size() == 0) {
                return convertView;
            }
            // Option indexes 0 to 9 are checked in order, and the check stops at the first value
            // equal to its index. Example: the map {0:-1, 1:1} counts as answered because key 1
            // holds 1, so keys 2 and beyond are not read.
            if (answer.get(0) == 0 || answer.get(1) == 1 || answer.get(2) == 2 || answer.get(3) == 3 || answer.get(4) == 4 || answer.get(5) == 5 || answer.get(6) == 6 || answer.get(7) == 7 || answer.get(8) == 8 || answer.get(9) == 9) {
                viewHolder.option_a_tv.setTextColor(Color.WHITE);
                viewHolder.option_a_tv.setText("" + (position + 1));
                viewHolder.option_a_tv.setBackgroundResource(R.mipmap.icon_answer_selected);
            } else {
                // If no option holds its own index, the cell gets the unselected background and
                // golden text.
                viewHolder.option_a_tv.setText("" + (position + 1));
                viewHolder.option_a_tv.setBackgroundResource(R.mipmap.icon_answer_unselected);
                viewHolder.option_a_tv.setTextColor(context.getResources().getColor(R.color.golden_CDA066));
            }

        }
        return convertView;
    }

    public class ViewHolder {
        TextView option_a_tv;
    }
}
