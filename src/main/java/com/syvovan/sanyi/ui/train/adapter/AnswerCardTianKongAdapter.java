/*
 * Renders answer-card cells for fill-in-the-blank questions, where each position maps to the array
 * of strings entered for that question's blanks. A cell starts in the golden unselected style and
 * switches to white on the selected icon as soon as any blank holds non-empty text. Binding is
 * skipped while the MyGridView parent has isOnMeasure set.
 */
package com.syvovan.sanyi.ui.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.MyGridView;

import java.util.LinkedHashMap;

/**
 * 答题卡填空
 */
public class AnswerCardTianKongAdapter extends BaseAdapter {
    private LinkedHashMap<Integer, String[]> mapTianKong;

    private LayoutInflater mInflater;

    private Context context;

    public AnswerCardTianKongAdapter(Context context, LinkedHashMap<Integer, String[]> mapTianKong) {
        this.mapTianKong = mapTianKong;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mapTianKong.size();
    }

    @Override
    public Object getItem(int position) {
        return mapTianKong.get(position);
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


        // The cell is bound only when the grid's isOnMeasure flag is false; otherwise the inflated
        // or recycled view is returned as it is.
        if (!((MyGridView) parent).isOnMeasure) {


            String[] answer = mapTianKong.get(position);

            // The cell is reset to the unanswered look before any check. This way a recycled view
            // cannot keep another question's selected state when this question's array is missing
            // or empty.
            viewHolder.option_a_tv.setText("" + (position + 1));
            viewHolder.option_a_tv.setBackgroundResource(R.mipmap.icon_answer_unselected);
            viewHolder.option_a_tv.setTextColor(context.getResources().getColor(R.color.golden_CDA066));
            if (answer == null || answer.length == 0) {
                return convertView;
            }


            // Every blank is tested, and a single non-empty one is enough. Example: {"", "abc"}
            // skips the first entry and turns selected on the second, while {"", null} stays
            // unselected because TextUtils.isEmpty is true for both.
            for (int i = 0; i < answer.length; i++) {

                if (!TextUtils.isEmpty(answer[i])) {


                    viewHolder.option_a_tv.setTextColor(Color.WHITE);
                    viewHolder.option_a_tv.setText("" + (position + 1));
                    viewHolder.option_a_tv.setBackgroundResource(R.mipmap.icon_answer_selected);
                }
            }


        }
        return convertView;
    }

    public class ViewHolder {
        TextView option_a_tv;
    }
}
