/*
 * Renders answer-card cells for single-choice questions from a map of question position to the
 * chosen option value. A cell looks answered when its value is any of 0 through 9 and unanswered
 * otherwise, and its text is always its one-based position. getCount tracks the map size and
 * getItem reads the map by position, so the keys should be the positions 0..size-1. Nothing is
 * bound while the MyGridView parent has isOnMeasure set.
 */
package com.syvovan.sanyi.ui.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.MyGridView;

import java.util.LinkedHashMap;

/**
 * 答题卡单选
 */
public class AnswerCardSiagnAdapter extends BaseAdapter {
    //单选
    private LinkedHashMap<Integer, Integer> mapSingle;

    private LayoutInflater mInflater;
    private Context context;

    /**
     * Only the map reference is stored, so any change the caller makes to it is reflected the next
     * time views are requested.
     */
    public AnswerCardSiagnAdapter(Context context, LinkedHashMap<Integer, Integer> mapSingle) {
        this.mapSingle = mapSingle;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mapSingle.size();
    }

    @Override
    public Object getItem(int position) {
        return mapSingle.get(position);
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

        // The parent cast ties this adapter to MyGridView. While isOnMeasure is true, the view
        // goes back unbound.
        if (!((MyGridView) parent).isOnMeasure) {
            Log.i("TAG", "执行了="+String.valueOf(mapSingle.get(position)));
            //防止出现异常，避免逻辑乱套之后导致空指针
            //关键代码  当数据进行了修改的时候会重新调用此处
            if (mapSingle == null || mapSingle.size() == 0) {
                return convertView;
            }
            Log.i("TAG", "总个数=" + mapSingle.size() + "个");

            // Each comparison unboxes the stored Integer, and together they accept exactly the ten
            // values 0 to 9. Example: value 2 at position 4 shows white "5" on the selected icon,
            // while -1 leaves the cell golden on the unselected icon.
            if (mapSingle.get(position) == 0 || mapSingle.get(position) == 2 || mapSingle.get(position) == 3
                    || mapSingle.get(position) == 1 || mapSingle.get(position) == 4 || mapSingle.get(position) == 5
                    || mapSingle.get(position) == 6 || mapSingle.get(position) == 7 || mapSingle.get(position) == 8
                    || mapSingle.get(position) == 9) {
                viewHolder.option_a_tv.setTextColor(Color.WHITE);
                viewHolder.option_a_tv.setText("" + (position + 1));
                viewHolder.option_a_tv.setBackgroundResource(R.mipmap.icon_answer_selected);
            } else {
                // This branch covers any value outside 0 to 9, which gives the unanswered look.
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
