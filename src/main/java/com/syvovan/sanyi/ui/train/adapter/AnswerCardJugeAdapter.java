/*
 * Renders an answer-card grid for true/false questions, where each cell shows its one-based
 * question number and looks either answered or unanswered. The map passed in is read by position,
 * so its keys are expected to be the cell positions 0..size-1, and getCount follows its size. A
 * cell is bound only when the MyGridView parent has its isOnMeasure flag cleared.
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
 * 答题卡判断
 */
public class AnswerCardJugeAdapter extends BaseAdapter {
    /**
     * Maps question position to a recorded value; 0 or 1 draws the cell as answered, and any other
     * value draws it as unanswered.
     */
    private LinkedHashMap<Integer, Integer> mapJudge;

    private LayoutInflater mInflater;
    private Context context;

    public AnswerCardJugeAdapter(Context context, LinkedHashMap<Integer, Integer> mapJudge) {
        this.mapJudge = mapJudge;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mapJudge.size();
    }

    @Override
    public Object getItem(int position) {
        // The int position is autoboxed into an Integer key, so a position that is not a key
        // returns null.
        return mapJudge.get(position);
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

        // The parent cast ties this adapter to MyGridView. While isOnMeasure is set, the new or
        // recycled view is returned without its text or colours being applied.
        if (!((MyGridView) parent).isOnMeasure) {
            Log.i("TAG", "执行了="+String.valueOf(mapJudge.get(position)));
            //防止出现异常，避免逻辑乱套之后导致空指针
            //关键代码  当数据进行了修改的时候会重新调用此处
            if (mapJudge == null || mapJudge.size() == 0) {
                return convertView;
            }
            Log.i("TAG", "总个数=" + mapJudge.size() + "个");

            // Example: position 2 with value 1 shows white "3" on the selected icon; value -1
            // falls through to the golden unselected style.
            if (mapJudge.get(position) == 0 || mapJudge.get(position) == 1) {
                viewHolder.option_a_tv.setTextColor(Color.WHITE);
                viewHolder.option_a_tv.setText("" + (position + 1));
                viewHolder.option_a_tv.setBackgroundResource(R.mipmap.icon_answer_selected);
            } else {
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
