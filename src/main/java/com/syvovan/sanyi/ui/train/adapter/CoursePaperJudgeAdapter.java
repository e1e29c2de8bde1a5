/*
 * Shows the true/false questions of a paper as list rows, each with a stem, a score label, a
 * number and two tappable true/false icons. A static history flag from CoursePaperSingleAdapter
 * picks the mode. In history mode a row replays stored answers according to is_view; otherwise the
 * row is an exam row that reads and writes the shared static map CoursePaperActivity.mapJudge,
 * keyed by position, where -1 means no choice, 1 means true and 0 means false. Answers in the
 * beans are strings, "1" for true and "0" for false, and only the first element of each answer
 * list is read.
 */
package com.syvovan.sanyi.ui.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.bean.TestPaperBean;
import com.syvovan.sanyi.ui.train.activity.CoursePaperActivity;

import java.util.List;

public class CoursePaperJudgeAdapter extends BaseAdapter {
    /**
     * Switches the history-mode display: "1" shows only the user's pick, while "2" also opens the
     * answer panel and grades the pick against the key.
     */
    private String is_view;
    private Context mContext;
    private List<TestPaperBean.DataBean.DetermineBean> list;
    private LayoutInflater mLayoutInflater;

    public CoursePaperJudgeAdapter(List<TestPaperBean.DataBean.DetermineBean> list, Context mContext, String is_view) {
        this.is_view = is_view;
        this.list = list;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list can be filled later.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null root means the layout_ attributes on the row's root element in
            // the XML are not applied as layout params.
            convertView = mLayoutInflater.inflate(R.layout.test_adapter_course_paper_judge, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.textView_content.setText(list.get(position).getStem());
        viewHolder.tv_true.setText("正确");
        viewHolder.tv_false.setText("错误");


        // Example: score "5" shows 判断题（5分）, while a null or empty score shows only 判断题.
        if (TextUtils.isEmpty(list.get(position).getScore())) {

            viewHolder.textView_score.setText("判断题");
        } else {
            viewHolder.textView_score.setText("判断题（" + list.get(position).getScore() + "分）");

        }


        // The number is one-based with a trailing dot, so position 0 shows "1.".
        viewHolder.textView_number.setText((position + 1) + ".");


        //历史纪录
        if (CoursePaperSingleAdapter.isIsHistroy()) {
            //我的
            if (!TextUtils.isEmpty(is_view) && is_view.equals("1")) {
                // In "1" mode the answer panel is hidden, and blue icons show only which side the
                // user picked.
                viewHolder.ll_is_view_e_2.setVisibility(View.GONE);
                // Both icons start grey so a recycled row shows no stale marking for a question
                // without a recorded answer.
                viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                // A first user answer of "1" turns the true icon blue and "0" turns the false icon
                // blue; an empty or other value keeps both grey.
                if (list.get(position).getUser_answer() != null && list.get(position).getUser_answer().size() > 0) {
                    if (TextUtils.isEmpty(list.get(position).getUser_answer().get(0))) {
                        viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                        viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                    } else if (list.get(position).getUser_answer().get(0).equals("1")) {
                        viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_blue_right);
                        viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                    } else if (list.get(position).getUser_answer().get(0).equals("0")) {
                        viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                        viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_blue_false);
                    }
                }

            } else if (!TextUtils.isEmpty(is_view) && is_view.equals("2")) {
                // "2" mode opens the answer panel and resets both rows to white first, because a
                // recycled row may still carry another question's highlight or graded background.
                viewHolder.ll_is_view_e_2.setVisibility(View.VISIBLE);

                viewHolder.ll_right.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                viewHolder.ll_wrong.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                // The first element of the key answer sets the text: "1" gives 正确, "0" gives 错误,
                // and anything else gives two spaces.
                if (list.get(position).getAnswer().get(0).equals("1")) {
                    viewHolder.tv_true_answer.setText("正确");
                } else if (list.get(position).getAnswer().get(0).equals("0")) {
                    viewHolder.tv_true_answer.setText("错误");

                } else {
                    viewHolder.tv_true_answer.setText("  ");

                }

                list.get(position).getUser_answer();
                // The user's answer text comes out as 正确, 错误 or 暂无. When a first element exists
                // but is neither "1" nor "0", the row holding the correct side is also tinted
                // golden so the key stands out.
                if (list.get(position).getUser_answer() != null && list.get(position).getUser_answer().size() > 0) {
                    if (list.get(position).getUser_answer().get(0).equals("1")) {
                        viewHolder.tv_yours_answer.setText("正确");

                    } else if (list.get(position).getUser_answer().get(0).equals("0")) {
                        viewHolder.tv_yours_answer.setText("错误");
                    } else {
                        viewHolder.tv_yours_answer.setText("暂无");


                        if (list.get(position).getAnswer().get(0).equals("1")) {
                            viewHolder.ll_right.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                        } else if (list.get(position).getAnswer().get(0).equals("0")) {
                            viewHolder.ll_wrong.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));

                        }




                    }
                } else {
                    viewHolder.tv_yours_answer.setText("暂无");
                }


                // Grading starts with both icons grey and then looks only at the side the user
                // picked. That side gets icon_right and its row icon_right_bg when the pick
                // matches the key, or icon_false and icon_false_bg when it does not. These
                // background resources replace the white colour set above. Example: a pick of "0"
                // with key "1" marks the false row as wrong and leaves the true icon grey.
                if (list.get(position).getUser_answer() != null && list.get(position).getUser_answer().size() > 0) {

                    viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                    viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                    if (TextUtils.isEmpty(list.get(position).getUser_answer().get(0))) {
                        viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                        viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                    }

                    if (list.get(position).getUser_answer().get(0).equals("1")) {

                        if (list.get(position).getAnswer().get(0).equals("1")) {
                            viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_right);
                            viewHolder.ll_right.setBackgroundResource(R.mipmap.icon_right_bg);
                            viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                        } else {
                            viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_false);
                            viewHolder.ll_right.setBackgroundResource(R.mipmap.icon_false_bg);
                            viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                        }

                    }

                    if (list.get(position).getUser_answer().get(0).equals("0")) {
                        if (list.get(position).getAnswer().get(0).equals("0")) {
                            viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_right);
                            viewHolder.ll_wrong.setBackgroundResource(R.mipmap.icon_right_bg);
                            viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                        } else {
                            viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_false);
                            viewHolder.ll_wrong.setBackgroundResource(R.mipmap.icon_false_bg);
                            viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                        }
                    }


                } else {
                    // Without a recorded user answer, both icons stay grey and the panel shows 暂无.
                    viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                    viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                }


            }


        }
        //考试
        else {

            // The icons are drawn from the shared map each time the row binds; a value other than
            // -1, 1 or 0 leaves them as the view last had them.
            if (CoursePaperActivity.mapJudge.get(position) == -1) {
                viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
            } else if (CoursePaperActivity.mapJudge.get(position) == 1) {
                viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_blue_right);
                viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
            } else if (CoursePaperActivity.mapJudge.get(position) == 0) {
                viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_blue_false);
            }

            // Tapping a label forwards to its icon through callOnClick, so the label and the icon
            // share one toggle path.
            viewHolder.tv_true.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.iv_true.callOnClick();
                }
            });


            // The listeners are set again on every bind, so they capture this row's current
            // position and holder. A recycled row therefore loses the listeners of the question it
            // showed before.
            viewHolder.iv_true.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The true icon toggles. If the value is already 1 it clears to -1 and greys
                    // both icons; otherwise it stores 1 and paints true blue and false grey.
                    // Example: in state 0, a tap on true gives state 1.
                    if (CoursePaperActivity.mapJudge.get(position) == 1) {
                        viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                        viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                        CoursePaperActivity.mapJudge.put(position, -1);
                    } else {
                        viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_blue_right);
                        viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                        CoursePaperActivity.mapJudge.put(position, 1);


                    }
                }
            });

            viewHolder.tv_false.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.iv_false.callOnClick();
                }
            });

            viewHolder.iv_false.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This mirrors the true toggle for false: state 0 clears to -1, and any other
                    // state stores 0. The write goes straight to the shared static map, so the
                    // activity reads the choice without any callback.
                    if (CoursePaperActivity.mapJudge.get(position) == 0) {
                        viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                        viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                        CoursePaperActivity.mapJudge.put(position, -1);

                    } else {
                        viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                        viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_blue_false);
                        CoursePaperActivity.mapJudge.put(position, 0);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches each row's child views so recycled rows avoid repeated findViewById lookups.
     */
    static class ViewHolder {
        RelativeLayout headStudy;
        ImageView iv_true;
        TextView tv_true;
        ImageView iv_false;
        TextView tv_false;
        TextView textView_content;
        TextView textView_score;
        TextView textView_number;


        /**
         * The answer panel is visible only in history mode with is_view "2". ll_right and ll_wrong
         * are the true and false rows, whose backgrounds mark the key or the graded pick.
         */
        LinearLayout ll_is_view_e_2;
        TextView tv_true_answer;
        TextView tv_yours_answer;
        LinearLayout ll_right;
        LinearLayout ll_wrong;

        /**
         * Looks up each child view once per inflated row and registers itself as the row's tag.
         */
        public ViewHolder(View view) {

            headStudy = (RelativeLayout) view.findViewById(R.id.head_study_ll);


            textView_content = (TextView) view.findViewById(R.id.stem);
            textView_score = (TextView) view.findViewById(R.id.textView_bu);
            textView_number = (TextView) view.findViewById(R.id.txt_index);

            iv_true = (ImageView) view.findViewById(R.id.iv_true);
            tv_true = (TextView) view.findViewById(R.id.tv_true);
            iv_false = (ImageView) view.findViewById(R.id.iv_false);
            tv_false = (TextView) view.findViewById(R.id.tv_false);


            ll_is_view_e_2 = (LinearLayout) view.findViewById(R.id.ll_is_view_e_2);
            tv_true_answer = (TextView) view.findViewById(R.id.tv_true_answer);
            tv_yours_answer = (TextView) view.findViewById(R.id.tv_yours_answer);
            ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
            ll_wrong = (LinearLayout) view.findViewById(R.id.ll_wrong);


            view.setTag(this);
        }
    }
}
