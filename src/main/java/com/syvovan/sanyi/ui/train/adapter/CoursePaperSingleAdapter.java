/*
 * Binds a list of single-choice exam questions to list rows. Each row shows a number, a type label
 * with an optional score, the stem and up to ten lettered options, A to J. getView first resets
 * every marker and row background, then paints one of three states. While answering, it shows the
 * choice stored per position in CoursePaperActivity.mapBZSingle and attaches tap handlers that
 * write to that map. In review, is_view "1" shows the recorded choice, and "2" adds right or wrong
 * icons and an answer panel. Answers are indexes, 0 for A up to 9 for J, with -1 meaning no
 * answer.
 */
package com.syvovan.sanyi.ui.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.bean.TestPaperBean;
import com.syvovan.sanyi.ui.train.activity.CoursePaperActivity;
import com.syvovan.sanyi.utils.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description:考试  // 单选题
 */
public class CoursePaperSingleAdapter extends BaseAdapter {
    /**
     * Questions shown, one per row, kept by reference and not copied. A null list makes the
     * adapter report zero rows. A row's position is its index into this list and also its key into
     * the activity's answer map, so both must stay in the same order.
     */
    private List<TestPaperBean.DataBean.SingleChoiceBean> list;
    /**
     * Context used to build the inflater and, in review mode "2", to resolve the colour resource
     * that tints the correct option's row when a question was left unanswered.
     */
    private Context mContext;
    /**
     * Inflater built once from the context, so each new row comes from the same layout without
     * looking up the system service again on every bind.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Letter table that turns an answer index into its option letter. Entry 0 is A and entry 9 is
     * J, so the index string "2" parsed to 2 yields C. getView fills it, and the review-mode
     * lookups read it.
     */
    private List<String> mSet= new ArrayList<>();
    /**
     * Review sub-mode given at construction. Only "1" and "2" are acted on, and it is read only
     * while the static isHistroy flag is true. Null and empty strings are treated alike and match
     * neither sub-mode.
     */
    private String is_view;
    /**
     * Static, so setting it through one adapter changes how every instance of this class binds its
     * rows. True selects review rendering with no tap handlers. False selects answering mode,
     * which reads and writes CoursePaperActivity.mapBZSingle.
     */
    public static boolean isHistroy;

    /**
     * Returns the shared flag. getView calls this once per bound row to choose between review
     * rendering and answering rendering.
     */
    public static boolean isIsHistroy() {
        return isHistroy;
    }

    /**
     * Writes the shared flag for all instances. Rows already on screen keep their current look
     * until the adapter binds them again, for example after notifyDataSetChanged on the hosting
     * list.
     */
    public static void setIsHistroy(boolean isHistroy) {
        CoursePaperSingleAdapter.isHistroy = isHistroy;
    }

    /**
     * Keeps the question list, the context and the review sub-mode, and creates the inflater from
     * the context. The list is stored by reference, so items added or changed later show up at the
     * next bind.
     */
    public CoursePaperSingleAdapter(Context mContext, List<TestPaperBean.DataBean.SingleChoiceBean> mList, String is_view) {
        this.mContext = mContext;
        this.is_view=is_view;
        this.list = mList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Row count for the hosting list view. A null list yields zero, so the list never asks getView
     * or getItem for a row in that case.
     */
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns the question at the given position. It expects 0 <= position < getCount(); any other
     * index throws from the list.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position itself is the row id, so ids follow list order, not any identity of the
     * question.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a row and fills it in a fixed order. First come the texts and option
     * visibility, then a full reset of markers and row backgrounds, then the highlight for the
     * current mode. The reset must run first because rows are recycled: without it, a reused row
     * could keep another question's filled marker, icon or tint. Each later branch only paints
     * what differs from the plain state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // No view to reuse, so a row is inflated and its holder created. The holder constructor
        // also stores itself as the row's tag, which the reuse branch depends on.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.study_adapter_course_paper_title, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            // A reused row already carries the holder stored as its tag, so no findViewById
            // lookups run again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TestPaperBean.DataBean.SingleChoiceBean mInfo = list.get(position);
        // Numbers rows from one: position 0 shows "1." and position 11 shows "12.".
        viewHolder.txt_index.setText((position +1)+ ".");
        // Without a score the label is just 单选题. With score "5" it reads 单选题（5分）.
        // TextUtils.isEmpty treats null and "" alike, so both give the short label.
        if (TextUtils.isEmpty(list.get(position).getScore())){
            viewHolder.textView_bu.setText("单选题");
        }else {
            viewHolder.textView_bu.setText("单选题（" + list.get(position).getScore() + "分）");
        }
        // The stem is set on every bind, so a recycled row always shows this row's question.
        viewHolder.textView_content.setText(mInfo.getStem());

        // A and B are filled unconditionally and are never hidden in this method, so each question
        // is shown with at least two options. getChoices() must return a non-null object here and
        // for every option check below.
        viewHolder.option_content_a_tv.setText(mInfo.getChoices().getA());
        viewHolder.option_content_b_tv.setText(mInfo.getChoices().getB());

        // D is first made visible, then the check below sets its final visibility from whether its
        // text is empty.
        viewHolder.study_course_d.setVisibility(View.VISIBLE);
        // Appends the letters A to J in order. The lookups below read indexes 0 to 9, which land
        // on these letters in this order, so index 3 is D.
        mSet.add("A");
        mSet.add("B");
        mSet.add("C");
        mSet.add("D");
        mSet.add("E");
        mSet.add("F");
        mSet.add("G");
        mSet.add("H");
        mSet.add("I");
        mSet.add("J");
        // D is hidden and its text cleared when its text is null or has length zero; otherwise it
        // is shown with its text. Clearing the text keeps a hidden recycled row from holding the
        // previous question's option.
        if(mInfo.getChoices().getD()==null || mInfo.getChoices().getD().length()==0){
            viewHolder.study_course_d.setVisibility(View.GONE);
            viewHolder.option_content_d_tv.setText("");
        }else{
            viewHolder.option_content_d_tv.setText(mInfo.getChoices().getD());
            viewHolder.study_course_d.setVisibility(View.VISIBLE);
        }
        // C follows the same rule as D, using TextUtils.isEmpty for the null-or-empty test: hidden
        // with its text cleared, or shown with its text.
        if(TextUtils.isEmpty(mInfo.getChoices().getC())){
            viewHolder.study_course_c.setVisibility(View.GONE);
            viewHolder.option_content_c_tv.setText("");
        }else{
            viewHolder.option_content_c_tv.setText(mInfo.getChoices().getC());
            viewHolder.study_course_c.setVisibility(View.VISIBLE);
        }
        // E to J are shown with their text only when it is non-empty. When empty, only the
        // visibility changes to GONE; the old text stays in the view but cannot be seen while the
        // row is hidden.
        if(!TextUtils.isEmpty(mInfo.getChoices().getE())){
            viewHolder.option_content_e_tv.setText(mInfo.getChoices().getE());
            viewHolder.study_course_e.setVisibility(View.VISIBLE);
        }else{
            viewHolder.study_course_e.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mInfo.getChoices().getF())){
            viewHolder.option_content_f_tv.setText(mInfo.getChoices().getF());
            viewHolder.study_course_f.setVisibility(View.VISIBLE);
        }else{
            viewHolder.study_course_f.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mInfo.getChoices().getG())){
            viewHolder.option_content_g_tv.setText(mInfo.getChoices().getG());
            viewHolder.study_course_g.setVisibility(View.VISIBLE);
        }else{
            viewHolder.study_course_g.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mInfo.getChoices().getH())) {
            viewHolder.option_content_h_tv.setText(mInfo.getChoices().getH());
            viewHolder.study_course_h.setVisibility(View.VISIBLE);
        }else{
            viewHolder.study_course_h.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mInfo.getChoices().getI())) {
            viewHolder.option_content_i_tv.setText(mInfo.getChoices().getI());
            viewHolder.study_course_i.setVisibility(View.VISIBLE);
        }else{
            viewHolder.study_course_i.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mInfo.getChoices().getJ())) {
            viewHolder.option_content_j_tv.setText(mInfo.getChoices().getJ());
            viewHolder.study_course_j.setVisibility(View.VISIBLE);
        }else{
            viewHolder.study_course_j.setVisibility(View.GONE);
        }



        // Local aliases for this row's views. The tap handlers below capture these locals, so each
        // handler repaints the row it was attached to during this bind.
        TextView tv_true_answer = viewHolder.tvTrueAnswer;
        TextView tv_yours_answer = viewHolder.tvYourAnswer;
        TextView option_a_tv = viewHolder.option_a_tv;
        TextView option_b_tv = viewHolder.option_b_tv;
        TextView option_c_tv = viewHolder.option_c_tv;
        TextView option_d_tv = viewHolder.option_d_tv;
        TextView option_e_tv = viewHolder.option_e_tv;
        TextView option_f_tv = viewHolder.option_f_tv;
        TextView option_g_tv = viewHolder.option_g_tv;
        TextView option_h_tv = viewHolder.option_h_tv;
        TextView option_i_tv = viewHolder.option_i_tv;
        TextView option_j_tv = viewHolder.option_j_tv;

        // Panel showing the correct letter and the user's letter. Only review mode "2" makes it
        // visible; answering mode and mode "1" hide it.
        LinearLayout ll_is_view_e_2 = viewHolder.ll_is_view_e_2;
        // Markers get their letters back on every bind because review mode "2" blanks a marker's
        // text when it puts a right or wrong icon on it. Without this, a recycled row would keep
        // empty markers.
        option_a_tv.setText("A");
        option_b_tv.setText("B");
        option_c_tv.setText("C");
        option_d_tv.setText("D");
        option_e_tv.setText("E");
        option_f_tv.setText("F");
        option_g_tv.setText("G");
        option_h_tv.setText("H");
        option_i_tv.setText("I");
        option_j_tv.setText("J");

        LinearLayout layout_a = viewHolder.study_course_a;
        LinearLayout layout_b = viewHolder.study_course_b;
        LinearLayout layout_c = viewHolder.study_course_c;
        LinearLayout layout_d = viewHolder.study_course_d;
        LinearLayout layout_e = viewHolder.study_course_e;
        LinearLayout layout_f = viewHolder.study_course_f;
        LinearLayout layout_g = viewHolder.study_course_g;
        LinearLayout layout_h = viewHolder.study_course_h;
        LinearLayout layout_i = viewHolder.study_course_i;
        LinearLayout layout_j = viewHolder.study_course_j;

        // A resource id of 0 removes each option row's background. This drops the right or wrong
        // background images and the golden tint that an earlier bind may have set.
        layout_a.setBackgroundResource(0);
        layout_b.setBackgroundResource(0);
        layout_c.setBackgroundResource(0);
        layout_d.setBackgroundResource(0);
        layout_e.setBackgroundResource(0);
        layout_f.setBackgroundResource(0);
        layout_g.setBackgroundResource(0);
        layout_h.setBackgroundResource(0);
        layout_i.setBackgroundResource(0);
        layout_j.setBackgroundResource(0);

        // Every marker starts as an unselected choice shape with the gold text colour. The
        // branches below switch only the markers that should look different, and the tap handlers
        // restore this same pair of shape and colour.
        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_a_tv.setTextColor(Color.parseColor("#CDA066"));
        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_b_tv.setTextColor(Color.parseColor("#CDA066"));
        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_c_tv.setTextColor(Color.parseColor("#CDA066"));
        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_d_tv.setTextColor(Color.parseColor("#CDA066"));
        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_e_tv.setTextColor(Color.parseColor("#CDA066"));
        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_f_tv.setTextColor(Color.parseColor("#CDA066"));
        option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_g_tv.setTextColor(Color.parseColor("#CDA066"));
        option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_h_tv.setTextColor(Color.parseColor("#CDA066"));
        option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_i_tv.setTextColor(Color.parseColor("#CDA066"));
        option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_j_tv.setTextColor(Color.parseColor("#CDA066"));


        // Review mode draws stored results and attaches no tap handlers. Answering mode draws the
        // live choice from the activity's map and attaches a handler to each option row.
        if (isIsHistroy()) {
            // TextUtils.isEmpty guards a null is_view before equals is called. An is_view other
            // than "1" or "2" runs neither branch, so the row keeps the plain reset state and the
            // panel's visibility is left unchanged.
            if (!TextUtils.isEmpty(is_view) && is_view.equals("1")) {
                // Mode "1" shows only which option the user picked, without a verdict, so the
                // answer panel is hidden.
                ll_is_view_e_2.setVisibility(View.GONE);

                // Only the first entry of the user's answer list is read. A null or empty list
                // leaves every marker in the plain reset state.
                if (list.get(position).getUser_answer()!=null&&list.get(position).getUser_answer().size()>0){
                    // For the answers "0" to "3", the chosen marker is filled with the selected
                    // shape and white text, and the other markers among A to D are painted plain.
                    // For example, a user answer of "1" fills B and leaves A, C and D plain.
                    if (list.get(position).getUser_answer().get(0).equals("0")){
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_a_tv.setTextColor(Color.WHITE);
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                    }
                    // These are separate if statements rather than else-if, but at most one can
                    // match because each compares the same first entry with a different string.
                    if (list.get(position).getUser_answer().get(0).equals("1")){
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_b_tv.setTextColor(Color.WHITE);
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                    }
                    if (list.get(position).getUser_answer().get(0).equals("2")){
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_c_tv.setTextColor(Color.WHITE);
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                    }
                    if (list.get(position).getUser_answer().get(0).equals("3")){
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_d_tv.setTextColor(Color.WHITE);
                    }
                    // For the answers "4" to "9", only the chosen marker is painted. The others
                    // are already plain from the reset above. "4" fills E and "9" fills J.
                    if (list.get(position).getUser_answer().get(0).equals("4")){
                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_e_tv.setTextColor(Color.WHITE);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("5")){
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_f_tv.setTextColor(Color.WHITE);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("6")){
                        option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_g_tv.setTextColor(Color.WHITE);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("7")){
                        option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_h_tv.setTextColor(Color.WHITE);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("8")){
                        option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_i_tv.setTextColor(Color.WHITE);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("9")){
                        option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_j_tv.setTextColor(Color.WHITE);
                    }
                }

            } else if (!TextUtils.isEmpty(is_view) && is_view.equals("2")) {
                // Mode "2" shows the answer panel with both letters and marks options with result
                // icons.
                ll_is_view_e_2.setVisibility(View.VISIBLE);

                // The first correct-answer entry is parsed and used as an index into the letter
                // table, so "3" displays D. It must be a numeric string from "0" to "9": other
                // text makes parseInt throw, and an out-of-range number fails the lookup.
                tv_true_answer.setText(mSet.get(Integer.parseInt(list.get(position).getAnswer().get(0))));
                // Cleared first so a recycled row does not keep the last question's answer letter.
                tv_yours_answer.setText("");
                // With a null or empty user list, the panel shows only the correct letter and no
                // option gets an icon.
                if (list.get(position).getUser_answer()!=null&&list.get(position).getUser_answer().size()>0){
                    // The "your answer" text stays empty when the first entry is empty.
                    if (!TextUtils.isEmpty(list.get(position).getUser_answer().get(0))) {
                        // "-1" marks an unanswered question, so no letter is shown for it. Any
                        // other non-empty value is parsed as an index, so "0" shows A and "9"
                        // shows J.
                        if (!list.get(position).getUser_answer().get(0).equals("-1")) {
                            tv_yours_answer.setText(list.get(position).getUser_answer().size() > 0 ?

                                    mSet.get(Integer.parseInt(list.get(position).getUser_answer().get(0))): "");

                        } else {
                            // The unanswered case leaves the your-answer text empty, the same
                            // state set just before this check.
                            tv_yours_answer.setText("");
                        }

                    }
                    //正确答案
                    if (list.get(position).getAnswer().get(0).equals("0") && list.get(position).getUser_answer().get(0).equals("0")) {
                        // When the correct and chosen indexes both equal "0", the A marker loses
                        // its letter and takes the icon_right image with white text. The equality
                        // of the two strings is the only test, so the values must be written the
                        // same way.
                        option_a_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_a_tv.setTextColor(Color.WHITE);
                        option_a_tv.setText("");

                        // The option row behind the marker gets the matching background, so the
                        // whole line reads as correct, not just the marker.
                        layout_a.setBackgroundResource(R.mipmap.icon_right_bg);

                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                    }
                    // The B case mirrors the A case with index "1". Each match case for A to F
                    // repaints the other markers among A to F in the plain style as well as
                    // drawing its own icon.
                    if (list.get(position).getAnswer().get(0).equals("1") && list.get(position).getUser_answer().get(0).equals("1")) {
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_b_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_b_tv.setTextColor(Color.WHITE);
                        option_b_tv.setText("");

                        layout_b.setBackgroundResource(R.mipmap.icon_right_bg);

                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                    }
                    if (list.get(position).getAnswer().get(0).equals("2") && list.get(position).getUser_answer().get(0).equals("2")) {
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_c_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_c_tv.setTextColor(Color.WHITE);
                        option_c_tv.setText("");

                        layout_c.setBackgroundResource(R.mipmap.icon_right_bg);

                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                    }
                    if (list.get(position).getAnswer().get(0).equals("3") && list.get(position).getUser_answer().get(0).equals("3")) {
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                        // For D, the icon is drawn after the other markers are repainted. The
                        // order does not matter, since each call touches a different view.
                        option_d_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_d_tv.setTextColor(Color.WHITE);
                        option_d_tv.setText("");

                        layout_d.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    if (list.get(position).getAnswer().get(0).equals("4") && list.get(position).getUser_answer().get(0).equals("4")) {
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                        // E is handled like D: the other markers among A to F are set plain first,
                        // then E gets the icon and its row gets the right background.
                        option_e_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_e_tv.setTextColor(Color.WHITE);
                        option_e_tv.setText("");

                        layout_e.setBackgroundResource(R.mipmap.icon_right_bg);
                    }

                    if (list.get(position).getAnswer().get(0).equals("5") && list.get(position).getUser_answer().get(0).equals("5")) {
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_e_tv.setTextColor(Color.parseColor("#CDA066"));


                        // F gets the icon after A to E are repainted plain. Its row background
                        // marks the full line.
                        option_f_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_f_tv.setTextColor(Color.WHITE);
                        option_f_tv.setText("");

                        layout_f.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    // Matches on "6" to "9" draw only the icon and row background for G to J,
                    // relying on the reset at the top of getView for every other marker.
                    if (list.get(position).getAnswer().get(0).equals("6") && list.get(position).getUser_answer().get(0).equals("6")) {

                        option_g_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_g_tv.setTextColor(Color.WHITE);
                        option_g_tv.setText("");

                        layout_g.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    if (list.get(position).getAnswer().get(0).equals("7") && list.get(position).getUser_answer().get(0).equals("7")) {

                        option_h_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_h_tv.setTextColor(Color.WHITE);
                        option_h_tv.setText("");

                        layout_h.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    if (list.get(position).getAnswer().get(0).equals("8") && list.get(position).getUser_answer().get(0).equals("8")) {

                        option_i_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_i_tv.setTextColor(Color.WHITE);
                        option_i_tv.setText("");

                        layout_i.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    if (list.get(position).getAnswer().get(0).equals("9") && list.get(position).getUser_answer().get(0).equals("9")) {

                        option_j_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_j_tv.setTextColor(Color.WHITE);
                        option_j_tv.setText("");

                        layout_j.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    // In a mismatch, the user's marker takes the icon_false image and its row
                    // takes icon_false_bg. The correct option gets no icon on its row; its letter
                    // appears only in the panel. Example: correct "2" and user "0" marks A as
                    // false, and the panel reads C and A.
                    if (list.get(position).getUser_answer().get(0).equals("0") && !list.get(position).getAnswer().get(0).equals("0")) {
                        option_a_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_a_tv.setTextColor(Color.WHITE);
                        option_a_tv.setText("");

                        layout_a.setBackgroundResource(R.mipmap.icon_false_bg);
                    }
                    // A wrong pick on B is marked the same way. Because each mismatch check
                    // requires a specific user value, at most one mismatch case runs per row.
                    if (list.get(position).getUser_answer().get(0).equals("1") && !list.get(position).getAnswer().get(0).equals("1")) {
                        option_b_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_b_tv.setTextColor(Color.WHITE);
                        option_b_tv.setText("");

                        layout_b.setBackgroundResource(R.mipmap.icon_false_bg);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("2") && !list.get(position).getAnswer().get(0).equals("2")) {
                        option_c_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_c_tv.setTextColor(Color.WHITE);
                        option_c_tv.setText("");

                        layout_c.setBackgroundResource(R.mipmap.icon_false_bg);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("3") && !list.get(position).getAnswer().get(0).equals("3")) {
                        option_d_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_d_tv.setTextColor(Color.WHITE);
                        option_d_tv.setText("");

                        layout_d.setBackgroundResource(R.mipmap.icon_false_bg);
                    }
                    // An unanswered question gets no false icon. Instead, the row of the correct
                    // option is tinted with the golden_f9ead3 colour, so the right option still
                    // stands out.
                    if (list.get(position).getUser_answer().get(0).equals("-1")) {
                        // The correct index is turned into its letter, for example "4" to E, and
                        // the letter then picks the row. Indexes 0 to 9 cover every case of the
                        // switch below.
                        String letter = mSet.get(Integer.parseInt(list.get(position).getAnswer().get(0)));
                        // setBackgroundColor replaces the row background with a plain colour. The
                        // reset at the top of getView clears it again on the next bind.
                        switch (letter) {
                            case "A":
                                layout_a.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                                break;
                            case "B":
                                layout_b.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                                break;
                            case "C":
                                layout_c.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                                break;
                            case "D":
                                layout_d.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                                break;
                            case "E":
                                layout_e.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                                break;
                            case "F":
                                layout_f.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                                break;
                            case "G":
                                layout_g.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                                break;
                            case "H":
                                layout_h.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                                break;
                            case "I":
                                layout_i.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                                break;
                            case "J":
                                layout_j.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                                break;
                        }

                    }
                    // The mismatch checks for E to J come after the unanswered case but test
                    // different user values, so at most one of all these cases applies to a row.
                    if (list.get(position).getUser_answer().get(0).equals("4") && !list.get(position).getAnswer().get(0).equals("4")) {
                        option_e_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_e_tv.setTextColor(Color.WHITE);
                        option_e_tv.setText("");

                        layout_e.setBackgroundResource(R.mipmap.icon_false_bg);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("5") && !list.get(position).getAnswer().get(0).equals("5")) {
                        option_f_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_f_tv.setTextColor(Color.WHITE);
                        option_f_tv.setText("");

                        layout_f.setBackgroundResource(R.mipmap.icon_false_bg);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("6") && !list.get(position).getAnswer().get(0).equals("6")) {
                        option_g_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_g_tv.setTextColor(Color.WHITE);
                        option_g_tv.setText("");

                        layout_g.setBackgroundResource(R.mipmap.icon_false_bg);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("7") && !list.get(position).getAnswer().get(0).equals("7")) {
                        option_h_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_h_tv.setTextColor(Color.WHITE);
                        option_h_tv.setText("");

                        layout_h.setBackgroundResource(R.mipmap.icon_false_bg);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("8") && !list.get(position).getAnswer().get(0).equals("8")) {
                        option_i_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_i_tv.setTextColor(Color.WHITE);
                        option_i_tv.setText("");

                        layout_i.setBackgroundResource(R.mipmap.icon_false_bg);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("9") && !list.get(position).getAnswer().get(0).equals("9")) {
                        option_j_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_j_tv.setTextColor(Color.WHITE);
                        option_j_tv.setText("");

                        layout_j.setBackgroundResource(R.mipmap.icon_false_bg);
                    }
                }
            }
        } else {
            // Answering mode never shows the answer panel.
            ll_is_view_e_2.setVisibility(View.GONE);
            // Each position must already have an entry in CoursePaperActivity.mapBZSingle. The
            // stored value is unboxed for this comparison, so a missing entry throws
            // NullPointerException. A stored -1 means no choice yet, and every marker is painted
            // plain.
            if (CoursePaperActivity.mapBZSingle.get(position) == -1) {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 0) {
                // A stored 0 fills A and paints B to J plain. Each following case fills the marker
                // at its index, 1 for B up to 9 for J. A value outside -1 to 9 matches no case and
                // leaves the reset state.
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_a_tv.setTextColor(Color.WHITE);
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 1) {
                // A stored 1 fills B and sets all nine other markers plain, so only one marker
                // looks selected.
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_b_tv.setTextColor(Color.WHITE);
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 2) {
                // A stored 2 fills C; the same pattern holds, with the filled marker's position
                // following the index.
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_c_tv.setTextColor(Color.WHITE);
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 3) {
                // A stored 3 fills D; A to C and E to J are painted plain.
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_d_tv.setTextColor(Color.WHITE);
                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 4) {
                // A stored 4 fills E; all other markers from A to J are painted plain.
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_e_tv.setTextColor(Color.WHITE);
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 5) {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                // From index 5 onward, the filled marker is set between the plain repaints. Every
                // other marker from A to J is still set plain, only listed in a different order.
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_f_tv.setTextColor(Color.WHITE);

                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 6) {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_g_tv.setTextColor(Color.WHITE);

                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));

                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 7) {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_h_tv.setTextColor(Color.WHITE);

                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));

                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 8) {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_i_tv.setTextColor(Color.WHITE);

                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));

                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 9) {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_j_tv.setTextColor(Color.WHITE);

                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));
            }

            // Handlers are attached on every answering-mode bind. setOnClickListener replaces any
            // earlier handler on the reused row, so each handler acts on the position and views of
            // the latest bind. position is a parameter that is never reassigned, which lets the
            // anonymous class capture it.
            viewHolder.study_course_a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap is decided from this question's own stored answer: a tap on the
                    // option already chosen clears it, any other tap chooses it.
                    if (CoursePaperActivity.mapBZSingle.get(position) != 0) {
                        // The index written here is the same one the rendering branch above reads
                        // back: 0 for A, through 9 for J, and -1 for no choice. Rebinding the row
                        // draws the highlight from this stored value.
                        CoursePaperActivity.mapBZSingle.put(position, 0);
                        // The marker is repainted in place so the tap shows at once, without
                        // waiting for the adapter to bind the row again.
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_a_tv.setTextColor(Color.WHITE);

                    } else {
                        // A second tap on the option already chosen stores -1, so the question
                        // counts as unanswered again, and the marker returns to plain.
                        CoursePaperActivity.mapBZSingle.put(position, -1);
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                    }


                    // After either outcome, the markers B to F are set plain, so among A to F only
                    // A can appear selected after this tap.
                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                }
            });
            // B handler. It stores 1 when B is not already the choice and -1 when it is. Example:
            // stored 3, a tap on B stores 1, fills B, and repaints A and C to F plain, which
            // clears D.
            viewHolder.study_course_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map value is unboxed and compared with B's index; the stored value
                    // decides the toggle, not the marker's current look.
                    if (CoursePaperActivity.mapBZSingle.get(position) != 1) {
                        CoursePaperActivity.mapBZSingle.put(position, 1);
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_b_tv.setTextColor(Color.WHITE);

                    } else {
                        // Tapping the selected B again clears the stored choice to -1 and paints B
                        // plain.
                        CoursePaperActivity.mapBZSingle.put(position, -1);
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                    }


                    // Logs the 0-based position and the value now stored, read back from the map
                    // after the write. Position 0 is the first question.
                    LoggerUtils.e("判断题答案===","第"+position+"题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());
                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                }
            });


            // C handler, the same toggle with index 2. After the tap, A, B and D to F are painted
            // plain.
            viewHolder.study_course_c.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Storing 2 makes a later rebind fill C as well, through the answering branch
                    // above.
                    if (CoursePaperActivity.mapBZSingle.get(position) != 2) {
                        CoursePaperActivity.mapBZSingle.put(position, 2);
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_c_tv.setTextColor(Color.WHITE);
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position,-1);
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                    }

                    LoggerUtils.e("判断题答案===","第"+position+"题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());

                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                }
            });
            // D handler, the same toggle with index 3. After the tap, A to C, E and F are painted
            // plain.
            viewHolder.study_course_d.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Any stored value other than 3, including -1, counts as "not D" and selects
                    // D.
                    if (CoursePaperActivity.mapBZSingle.get(position) != 3) {
                        CoursePaperActivity.mapBZSingle.put(position, 3);
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_d_tv.setTextColor(Color.WHITE);
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position,-1);
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                    }
                    LoggerUtils.e("判断题答案===","第"+position+"题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());

                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                }
            });

            // E handler, the toggle with index 4. Afterwards every other marker, A to D and F to
            // J, is painted plain.
            viewHolder.study_course_e.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Example: stored 9, a tap on E stores 4, fills E and paints J plain, so the J
                    // selection disappears at once.
                    if (CoursePaperActivity.mapBZSingle.get(position) != 4) {
                        CoursePaperActivity.mapBZSingle.put(position, 4);
                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_e_tv.setTextColor(Color.WHITE);
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position,-1);
                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                    }
                    LoggerUtils.e("判断题答案===","第"+position+"题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());
                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_j_tv.setTextColor(Color.parseColor("#CDA066"));
                }
            });
            // F handler, the toggle with index 5. Every other marker from A to J is painted plain
            // afterwards.
            viewHolder.study_course_f.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap when F is the choice finds the stored 5 and takes the clearing path
                    // instead.
                    if (CoursePaperActivity.mapBZSingle.get(position) != 5) {
                        CoursePaperActivity.mapBZSingle.put(position,5);
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_f_tv.setTextColor(Color.WHITE);
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position,-1);
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                    }
                    LoggerUtils.e("判断题答案===","第"+position+"题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());
                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_e_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_j_tv.setTextColor(Color.parseColor("#CDA066"));
                }
            });




            // G handler, the toggle with index 6. Every other marker from A to J is painted plain
            // afterwards.
            viewHolder.study_course_g.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // G's index 6 is the value the answering branch and review mode use for the
                    // seventh option.
                    if (CoursePaperActivity.mapBZSingle.get(position) != 6) {
                        CoursePaperActivity.mapBZSingle.put(position, 6);
                        option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_g_tv.setTextColor(Color.WHITE);
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position,-1);
                        option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                    }
                    LoggerUtils.e("判断题答案===","第"+position+"题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());

                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_j_tv.setTextColor(Color.parseColor("#CDA066"));
                }
            });

            // H handler, the toggle with index 7. The repaint covers all other markers, listed in
            // a different order.
            viewHolder.study_course_h.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored 7 means H is chosen; a tap then stores -1.
                    if (CoursePaperActivity.mapBZSingle.get(position) != 7) {
                        CoursePaperActivity.mapBZSingle.put(position,7);
                        option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_h_tv.setTextColor(Color.WHITE);
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position,-1);
                        option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                    }
                    LoggerUtils.e("判断题答案===","第"+position+"题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());

                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_j_tv.setTextColor(Color.parseColor("#CDA066"));
                }
            });

            viewHolder.study_course_i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CoursePaperActivity.mapBZSingle.get(position) != 8) {
                        CoursePaperActivity.mapBZSingle.put(position,8);
                        option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_i_tv.setTextColor(Color.WHITE);
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position,-1);
                        option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                    }
                    // The log reads back the value just written, either 8 or -1 for this handler.
                    LoggerUtils.e("判断题答案===","第"+position+"题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());
                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_j_tv.setTextColor(Color.parseColor("#CDA066"));
                }
            });


            // J handler, the toggle with index 9, the last index the letter lookups use. All other
            // markers are painted plain afterwards.
            viewHolder.study_course_j.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A stored value other than 9 selects J; a stored 9 clears it to -1.
                    if (CoursePaperActivity.mapBZSingle.get(position) != 9) {
                        CoursePaperActivity.mapBZSingle.put(position,9);
                        option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_j_tv.setTextColor(Color.WHITE);
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position,-1);
                        option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_j_tv.setTextColor(Color.parseColor("#CDA066"));
                    }
                    // The log shows 9 after a selection and -1 after a clear.
                    LoggerUtils.e("判断题答案===","第"+position+"题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());
                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                }
            });

        }
        // The same row view is returned whether it was inflated or reused; the hosting list shows
        // it at this position.
        return convertView;
    }

    /**
     * Caches a row's child views so binding a reused row needs no findViewById calls. One holder
     * belongs to one row view for as long as that view exists.
     */
    static class ViewHolder {
        /**
         * Header layout of the row, looked up together with the other views.
         */
        RelativeLayout headStudy;
        /**
         * Option rows, one per letter from A to J. They take the tap handlers, the visibility
         * changes and the result backgrounds.
         */
        LinearLayout study_course_a;
        LinearLayout study_course_b;
        LinearLayout study_course_c;
        LinearLayout study_course_d;
        LinearLayout study_course_e;
        LinearLayout study_course_f;
        LinearLayout study_course_g;
        LinearLayout study_course_h;
        LinearLayout study_course_i;
        LinearLayout study_course_j;
        /**
         * Letter markers for A to J. They carry the selected or plain shape, or, in review mode
         * "2", an icon with blank text.
         */
        TextView option_a_tv;
        TextView option_b_tv;
        TextView option_c_tv;
        TextView option_d_tv;
        TextView option_e_tv;
        TextView option_f_tv;
        TextView option_g_tv;
        TextView option_h_tv;
        TextView option_i_tv;
        TextView option_j_tv;
        /**
         * Option texts for A to J, filled from the question's choices on each bind.
         */
        TextView option_content_a_tv;
        TextView option_content_b_tv;
        TextView option_content_c_tv;
        TextView option_content_d_tv;
        TextView option_content_e_tv;
        TextView option_content_f_tv;
        TextView option_content_g_tv;
        TextView option_content_h_tv;
        TextView option_content_i_tv;
        TextView option_content_j_tv;
        /**
         * Stem text, row number and type label with score.
         */
        TextView textView_content;
        TextView txt_index;
        TextView textView_bu;
        /**
         * Label view in the answer panel, looked up with the other panel views.
         */
        TextView tvTrueAnswerTxt;
        /**
         * Panel letters: the correct answer and the user's answer, both shown only in review mode
         * "2".
         */
        TextView tvTrueAnswer;
        TextView tvYourAnswer;
        /**
         * Container of the answer panel, whose visibility getView sets in each mode branch it
         * handles.
         */
        LinearLayout ll_is_view_e_2;


        /**
         * Looks up each child by id in the inflated row. getView uses the results without null
         * checks, so every id must exist in the row layout.
         */
        public ViewHolder(View view) {
            headStudy = view.findViewById(R.id.head_study_ll);
            study_course_a = view.findViewById(R.id.study_course_a);
            study_course_b = view.findViewById(R.id.study_course_b);
            study_course_c = view.findViewById(R.id.study_course_c);
            study_course_d = view.findViewById(R.id.study_course_d);
            study_course_e = view.findViewById(R.id.study_course_e);
            study_course_f = view.findViewById(R.id.study_course_f);
            study_course_g = view.findViewById(R.id.study_course_g);
            study_course_h = view.findViewById(R.id.study_course_h);
            study_course_i = view.findViewById(R.id.study_course_i);
            study_course_j = view.findViewById(R.id.study_course_j);
            option_a_tv = view.findViewById(R.id.option_a_tv);
            option_b_tv = view.findViewById(R.id.option_b_tv);
            option_c_tv = view.findViewById(R.id.option_c_tv);
            option_d_tv = view.findViewById(R.id.option_d_tv);
            option_e_tv = view.findViewById(R.id.option_e_tv);
            option_f_tv = view.findViewById(R.id.option_f_tv);
            option_g_tv = view.findViewById(R.id.option_g_tv);
            option_h_tv = view.findViewById(R.id.option_h_tv);
            option_i_tv = view.findViewById(R.id.option_i_tv);
            option_j_tv = view.findViewById(R.id.option_j_tv);

            // Option text views, the counterparts of the letter markers above.
            option_content_a_tv = view.findViewById(R.id.option_content_a_tv);
            option_content_b_tv = view.findViewById(R.id.option_content_b_tv);
            option_content_c_tv = view.findViewById(R.id.option_content_c_tv);
            option_content_d_tv = view.findViewById(R.id.option_content_d_tv);
            option_content_e_tv = view.findViewById(R.id.option_content_e_tv);
            option_content_f_tv = view.findViewById(R.id.option_content_f_tv);
            option_content_g_tv = view.findViewById(R.id.option_content_g_tv);
            option_content_h_tv = view.findViewById(R.id.option_content_h_tv);
            option_content_i_tv = view.findViewById(R.id.option_content_i_tv);
            option_content_j_tv = view.findViewById(R.id.option_content_j_tv);
            // Stem, number and label views used at the start of every bind.
            textView_content = view.findViewById(R.id.textView_content);
            txt_index = view.findViewById(R.id.txt_index);
            textView_bu = view.findViewById(R.id.textView_bu);
            // Answer panel views, read only in review mode "2".
            tvTrueAnswerTxt= view.findViewById(R.id.tv_true_answer_txt);
            tvTrueAnswer = view.findViewById(R.id.tv_true_answer);
            tvYourAnswer = view.findViewById(R.id.tv_yours_answer);
            ll_is_view_e_2 = view.findViewById(R.id.ll_is_view_e_2);


            // Stores the holder on the row so getView can take it back with getTag when the row is
            // reused.
            view.setTag(this);
        }
    }
}
