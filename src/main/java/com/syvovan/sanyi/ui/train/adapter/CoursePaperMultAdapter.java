/*
 * Binds the multiple-choice questions of a course test paper to list rows, one row per question,
 * each with up to ten options lettered A to J. getView fills the question text and hides empty
 * options D to J. It then resets every badge and background, so a recycled row starts from the
 * unselected look. After that it takes one of three paths. In the answering path, chosen options
 * are read from and toggled into the activity's static mapOneBZ, keyed by list position. In
 * history mode with is_view "1" it shows the saved picks, and with is_view "2" it shows the
 * correct and chosen letters with right and wrong marks. CoursePaperSingleAdapter.isIsHistroy()
 * picks between answering and history, so it must hold its final value before rows are bound.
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps the question list and the is_view mode given to the constructor. Everything a row shows is
 * rebuilt in getView on each bind, because rows are recycled.
 */
public class CoursePaperMultAdapter extends BaseAdapter {
    /**
     * Used only by the is_view "2" path, to look up colour resources. The inflater comes from the
     * constructor's context argument.
     */
    private Context mContext;
    /**
     * Questions in display order. A question's index here is the position that keys
     * CoursePaperActivity.mapOneBZ, and position + 1 is the number shown. A null list gives zero
     * rows.
     */
    private List<TestPaperBean.DataBean.ChoiceBean> list;
    private LayoutInflater mLayoutInflater;
    private static LinkedHashMap<Integer, Integer> mapBZ = null;
    /**
     * Static, so one value is shared by every instance of this adapter. getView points it at the
     * bound question's selection map, and each option listener points it at the clicked question's
     * map before writing. Its value therefore reflects whichever of these ran last. Keys are
     * option indices 0 to 9, and a value equal to its key marks that option as chosen.
     */
    private static LinkedHashMap<Integer, Integer> map = null;
    /**
     * Letters indexed by option number, so the answer string "2" becomes mSet.get(2), which is
     * "C". The order of the adds in the constructor defines this mapping. An index above 9 throws
     * because there are only ten letters.
     */
    private List<String> mSet = new ArrayList<>();
    /**
     * Review mode passed in by the caller. It is only compared with "1" and "2" by equals, so
     * null, empty or any other value matches neither history branch.
     */
    private String is_view;

    /**
     * Stores the list reference without copying it, so later edits to the caller's list show after
     * notifyDataSetChanged. Then fills the letter table A to J in index order.
     */
    public CoursePaperMultAdapter(Context context, List<TestPaperBean.DataBean.ChoiceBean> list, String is_view) {
        this.is_view=is_view;
        mContext            = context;
        this.list           = list;
        mLayoutInflater     = LayoutInflater.from(context);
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
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No guard here: the list must be non-null and the position in range.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow the slot rather than the question.
        return position;
    }

    /**
     * Builds or rebinds one question row. The order is: holder lookup, then texts and visibility,
     * then a full reset of badges and backgrounds, then the mode branch that draws selections. The
     * reset must come before the branch, because each branch only adds marks on top of the
     * unselected look.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Holder pattern: a row is inflated once and its holder is kept in the view tag. Because a
        // recycled convertView still carries the previous question's state, every property that
        // any path changes must be set again on each bind.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.study_adapter_course_paper_mult_title, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TestPaperBean.DataBean.ChoiceBean info = list.get(position);
        //试题索引
        viewHolder.txt_index.setText((position + 1) + ".");
        // An empty or null score shows only the type label. A score of "5", for example, shows
        // "多选题（5分）".
        if (TextUtils.isEmpty(list.get(position).getScore())){
            viewHolder.textView_bu.setText("多选题");
        }else{
            viewHolder.textView_bu.setText("多选题（" + list.get(position).getScore() + "分）");
        }
        //试题内容
        viewHolder.textView_content.setText(info.getStem());
        //选项内容
        viewHolder.option_content_a_tv.setText(info.getChoices().getA());
        viewHolder.option_content_b_tv.setText(info.getChoices().getB());
        viewHolder.option_content_c_tv.setText(info.getChoices().getC());
        // D is made visible first so that a recycled row, hidden for an earlier question with no
        // D, comes back. The branch below then decides. Null or zero-length text hides D and
        // clears its text.
        viewHolder.study_course_d.setVisibility(View.VISIBLE);
        if (info.getChoices().getD() == null || info.getChoices().getD().length() == 0) {
            viewHolder.study_course_d.setVisibility(View.GONE);  //如果d为空的时候，隐藏这个布局
            viewHolder.option_content_d_tv.setText("");
        } else {
            viewHolder.option_content_d_tv.setText(info.getChoices().getD());
            viewHolder.study_course_d.setVisibility(View.VISIBLE);
        }

        // E to J use TextUtils.isEmpty, the same null-or-empty test used for D. A hidden row keeps
        // its old text, but that text cannot be seen while the row is gone.
        if (!TextUtils.isEmpty(info.getChoices().getE())) {
            viewHolder.option_content_e_tv.setText(info.getChoices().getE());
            viewHolder.study_course_e.setVisibility(View.VISIBLE);
        } else {
            viewHolder.study_course_e.setVisibility(View.GONE);  //如果e为空的时候，隐藏这个布局
        }
        if (!TextUtils.isEmpty(info.getChoices().getF())) {
            viewHolder.option_content_f_tv.setText(info.getChoices().getF());
            viewHolder.study_course_f.setVisibility(View.VISIBLE);
        } else {
            viewHolder.study_course_f.setVisibility(View.GONE);  //如果f为空的时候，隐藏这个布局
        }
        if (!TextUtils.isEmpty(info.getChoices().getG())) {
            viewHolder.option_content_g_tv.setText(info.getChoices().getG());
            viewHolder.study_course_g.setVisibility(View.VISIBLE);
        } else {
            viewHolder.study_course_g.setVisibility(View.GONE);  //如果g为空的时候，隐藏这个布局
        }
        if (!TextUtils.isEmpty(info.getChoices().getH())) {
            viewHolder.option_content_h_tv.setText(info.getChoices().getH());
            viewHolder.study_course_h.setVisibility(View.VISIBLE);
        } else {
            viewHolder.study_course_h.setVisibility(View.GONE);  //如果h为空的时候，隐藏这个布局
        }
        if (!TextUtils.isEmpty(info.getChoices().getI())) {
            viewHolder.option_content_i_tv.setText(info.getChoices().getI());
            viewHolder.study_course_i.setVisibility(View.VISIBLE);
        } else {
            viewHolder.study_course_i.setVisibility(View.GONE);  //如果i为空的时候，隐藏这个布局
        }
        if (!TextUtils.isEmpty(info.getChoices().getJ())) {
            viewHolder.option_content_j_tv.setText(info.getChoices().getJ());
            viewHolder.study_course_j.setVisibility(View.VISIBLE);
        } else {
            viewHolder.study_course_j.setVisibility(View.GONE);  //如果j为空的时候，隐藏这个布局
        }
        // Copied into final locals so the anonymous listeners below can capture this row's badge
        // views at bind time.
        final TextView option_a_tv = viewHolder.option_a_tv;
        final TextView option_b_tv = viewHolder.option_b_tv;
        final TextView option_c_tv = viewHolder.option_c_tv;
        final TextView option_d_tv = viewHolder.option_d_tv;
        final TextView option_e_tv = viewHolder.option_e_tv;
        final TextView option_f_tv = viewHolder.option_f_tv;
        final TextView option_g_tv = viewHolder.option_g_tv;
        final TextView option_h_tv = viewHolder.option_h_tv;
        final TextView option_i_tv = viewHolder.option_i_tv;
        final TextView option_j_tv = viewHolder.option_j_tv;
        // The letters are restored because the is_view "2" path blanks a badge's letter when it
        // draws a right or wrong icon there. Without this, a recycled row would show empty badges.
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
        // Resource 0 removes any background, which clears the golden colour and the right or wrong
        // images a review bind may have left on the option rows.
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
        // Every badge goes back to the unselected drawable and text colour. The branches below
        // only switch chosen options away from this state.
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

        // The bound question's selection map, taken from the activity's shared map by position.
        // The answering branch reads it, so mapOneBZ must hold an entry for every position bound
        // in that mode.
        map = CoursePaperActivity.mapOneBZ.get(position);
        if (CoursePaperSingleAdapter.isIsHistroy()) {  //历史记录
            // is_view "1": saved picks are shown as filled badges, and the answer summary is
            // hidden.
            if (!TextUtils.isEmpty(is_view) && is_view.equals("1")) {
                viewHolder.ll_is_view_e_2.setVisibility(View.GONE);
                // user_answer holds option indices as strings. A null or empty list leaves every
                // badge unselected from the reset. Each entry from "0" to "9" fills the matching
                // badge, so ["0","3"] fills A and D. Other values match no test and are ignored.
                if (list.get(position).getUser_answer() != null && list.get(position).getUser_answer().size() > 0) {
                    for (int i = 0; i < list.get(position).getUser_answer().size(); i++) {
                        if (list.get(position).getUser_answer().get(i).equals("0")) {
                            option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_a_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("1")) {
                            option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_b_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("2")) {
                            option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_c_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("3")) {
                            option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_d_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("4")) {
                            option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_e_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("5")) {
                            option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_f_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("6")) {
                            option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_g_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("7")) {
                            option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_h_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("8")) {
                            option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_i_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("9")) {
                            option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_j_tv.setTextColor(Color.WHITE);
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(is_view) && is_view.equals("2")) {
                // is_view "2": the summary row with the correct and chosen letters is shown.
                viewHolder.ll_is_view_e_2.setVisibility(View.VISIBLE);
                //处理正确答案
                String trueAnswer = "";
                // Each entry of getAnswer() is parsed as an index into mSet. For example ["0","2"]
                // builds "A,C,", and the substring drops the trailing comma to give "A,C". Entries
                // must be "0" to "9", or parseInt or get throws. The list must be non-empty,
                // because substring(0, -1) on an empty string throws.
                for (int i = 0; i < list.get(position).getAnswer().size(); i++) {
                    String s = list.get(position).getAnswer().get(i);
                    trueAnswer += mSet.get(Integer.parseInt(s)) + ",";
                }
                viewHolder.tvTrueAnswer.setText(trueAnswer.substring(0,trueAnswer.length()-1));
                //处理自己的答案
                if (list.get(position).getUser_answer() != null && list.get(position).getUser_answer().size() > 0) {
                    String yourAnswer = "";
                    for (int i = 0; i < list.get(position).getUser_answer().size(); i++) {
                        if (!TextUtils.isEmpty(list.get(position).getUser_answer().get(i)) && !"-1".equals(list.get(position).getUser_answer().get(i))) {
                            String s = list.get(position).getUser_answer().get(i);
                            yourAnswer += mSet.get(Integer.parseInt(s)) + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(yourAnswer)){
                        viewHolder.tvYourAnswer.setText(yourAnswer.substring(0,yourAnswer.length()-1));
                    }else{
                        viewHolder.tvYourAnswer.setText("");
                    }
                } else {
                    // A question left unanswered shows no letters, not those of the question this
                    // recycled row showed before.
                    viewHolder.tvYourAnswer.setText("");
                }

                // Both strings are read back from the TextViews, so the marks drawn below match
                // exactly what the summary line shows.
                String trueAnswerString = viewHolder.tvTrueAnswer.getText().toString();

                String yourAnswer = viewHolder.tvYourAnswer.getText().toString();
                // "B,D" splits into ["B","D"]. A blank answer splits into [""], and every string
                // contains "", so that element takes the right-answer branch. "" matches no case
                // there, though, so nothing is drawn.
                String[] s2 = yourAnswer.split(",");

                //处理正确答案背景
                if (trueAnswerString.contains("A")){
                    layout_a.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                }
                if (trueAnswerString.contains("B")){
                    layout_b.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                }
                if (trueAnswerString.contains("C")){
                    layout_c.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                }
                if (trueAnswerString.contains("D")){
                    layout_d.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                }
                if (trueAnswerString.contains("E")){
                    layout_e.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                }
                if (trueAnswerString.contains("F")){
                    layout_f.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                }
                if (trueAnswerString.contains("G")){
                    layout_g.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                }
                if (trueAnswerString.contains("H")){
                    layout_h.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                }
                if (trueAnswerString.contains("I")){
                    layout_i.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                }
                if (trueAnswerString.contains("J")){
                    layout_j.setBackgroundColor(mContext.getResources().getColor(R.color.golden_f9ead3));
                }
                //处理所选答案背景（错误与正确）
                for (int i = 0; i < s2.length; i++) {
                    if (!trueAnswerString.contains(s2[i])){
                        switch (s2[i]){
                            case "A":
                                option_a_tv.setBackgroundResource(R.mipmap.icon_false);
                                option_a_tv.setTextColor(Color.WHITE);
                                // The letter is blanked so that only the icon shows. The reset at
                                // the top of getView puts the letter back on the next bind.
                                option_a_tv.setText("");
                                layout_a.setBackgroundResource(R.mipmap.icon_false_bg);
                                break;
                            case "B":
                                option_b_tv.setBackgroundResource(R.mipmap.icon_false);
                                option_b_tv.setTextColor(Color.WHITE);
                                option_b_tv.setText("");
                                layout_b.setBackgroundResource(R.mipmap.icon_false_bg);
                                break;
                            case "C":
                                option_c_tv.setBackgroundResource(R.mipmap.icon_false);
                                option_c_tv.setTextColor(Color.WHITE);
                                option_c_tv.setText("");
                                layout_c.setBackgroundResource(R.mipmap.icon_false_bg);
                                break;
                            case "D":
                                option_d_tv.setBackgroundResource(R.mipmap.icon_false);
                                option_d_tv.setTextColor(Color.WHITE);
                                option_d_tv.setText("");
                                layout_d.setBackgroundResource(R.mipmap.icon_false_bg);
                                break;
                            case "E":
                                option_e_tv.setBackgroundResource(R.mipmap.icon_false);
                                option_e_tv.setTextColor(Color.WHITE);
                                option_e_tv.setText("");
                                layout_e.setBackgroundResource(R.mipmap.icon_false_bg);
                                break;
                            case "F":
                                option_f_tv.setBackgroundResource(R.mipmap.icon_false);
                                option_f_tv.setTextColor(Color.WHITE);
                                option_f_tv.setText("");
                                layout_f.setBackgroundResource(R.mipmap.icon_false_bg);
                                break;
                            case "G":
                                option_g_tv.setBackgroundResource(R.mipmap.icon_false);
                                option_g_tv.setTextColor(Color.WHITE);
                                option_g_tv.setText("");
                                layout_g.setBackgroundResource(R.mipmap.icon_false_bg);
                                break;
                            case "H":
                                option_h_tv.setBackgroundResource(R.mipmap.icon_false);
                                option_h_tv.setTextColor(Color.WHITE);
                                option_h_tv.setText("");
                                layout_h.setBackgroundResource(R.mipmap.icon_false_bg);
                                break;
                            case "I":
                                option_i_tv.setBackgroundResource(R.mipmap.icon_false);
                                option_i_tv.setTextColor(Color.WHITE);
                                option_i_tv.setText("");
                                layout_i.setBackgroundResource(R.mipmap.icon_false_bg);
                                break;
                            case "J":
                                option_j_tv.setBackgroundResource(R.mipmap.icon_false);
                                option_j_tv.setTextColor(Color.WHITE);
                                option_j_tv.setText("");
                                layout_j.setBackgroundResource(R.mipmap.icon_false_bg);
                                break;
                        }
                    }else{
                        switch (s2[i]){
                            case "A":
                                option_a_tv.setBackgroundResource(R.mipmap.icon_right);
                                option_a_tv.setTextColor(Color.WHITE);
                                option_a_tv.setText("");
                                layout_a.setBackgroundResource(R.mipmap.icon_right_bg);
                                break;
                            case "B":
                                option_b_tv.setBackgroundResource(R.mipmap.icon_right);
                                option_b_tv.setTextColor(Color.WHITE);
                                option_b_tv.setText("");
                                layout_b.setBackgroundResource(R.mipmap.icon_right_bg);
                                break;
                            case "C":
                                option_c_tv.setBackgroundResource(R.mipmap.icon_right);
                                option_c_tv.setTextColor(Color.WHITE);
                                option_c_tv.setText("");
                                layout_c.setBackgroundResource(R.mipmap.icon_right_bg);
                                break;
                            case "D":
                                option_d_tv.setBackgroundResource(R.mipmap.icon_right);
                                option_d_tv.setTextColor(Color.WHITE);
                                option_d_tv.setText("");
                                layout_d.setBackgroundResource(R.mipmap.icon_right_bg);
                                break;
                            case "E":
                                option_e_tv.setBackgroundResource(R.mipmap.icon_right);
                                option_e_tv.setTextColor(Color.WHITE);
                                option_e_tv.setText("");
                                layout_e.setBackgroundResource(R.mipmap.icon_right_bg);
                                break;
                            case "F":
                                option_f_tv.setBackgroundResource(R.mipmap.icon_right);
                                option_f_tv.setTextColor(Color.WHITE);
                                option_f_tv.setText("");
                                layout_f.setBackgroundResource(R.mipmap.icon_right_bg);
                                break;
                            case "G":
                                option_g_tv.setBackgroundResource(R.mipmap.icon_right);
                                option_g_tv.setTextColor(Color.WHITE);
                                option_g_tv.setText("");
                                layout_g.setBackgroundResource(R.mipmap.icon_right_bg);
                                break;
                            case "H":
                                option_h_tv.setBackgroundResource(R.mipmap.icon_right);
                                option_h_tv.setTextColor(Color.WHITE);
                                option_h_tv.setText("");
                                layout_h.setBackgroundResource(R.mipmap.icon_right_bg);
                                break;
                            case "I":
                                option_i_tv.setBackgroundResource(R.mipmap.icon_right);
                                option_i_tv.setTextColor(Color.WHITE);
                                option_i_tv.setText("");
                                layout_i.setBackgroundResource(R.mipmap.icon_right_bg);
                                break;
                            case "J":
                                option_j_tv.setBackgroundResource(R.mipmap.icon_right);
                                option_j_tv.setTextColor(Color.WHITE);
                                option_j_tv.setText("");
                                layout_j.setBackgroundResource(R.mipmap.icon_right_bg);
                                break;
                        }
                    }
                }
            }
        } else {  //不是历史记录
            // Answering mode: the answer summary is hidden, and the badges reflect the live
            // selection map.
            viewHolder.ll_is_view_e_2.setVisibility(View.GONE);
            //根据已保存的答案恢复选中状态
            if (map.get(0) == 0) {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_a_tv.setTextColor(Color.WHITE);
            } else {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));
            }
            if (map.get(1) == 1) {
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_b_tv.setTextColor(Color.WHITE);
            } else {
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));
            }
            if (map.get(2) == 2) {
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_c_tv.setTextColor(Color.WHITE);
            } else {
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));
            }
            if (map.get(3) == 3) {
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_d_tv.setTextColor(Color.WHITE);
            } else {
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));
            }
            if (map.get(4) == 4) {
                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_e_tv.setTextColor(Color.WHITE);
            } else {
                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));
            }
            if (map.get(5) == 5) {
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_f_tv.setTextColor(Color.WHITE);
            } else {
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));
            }
            if (map.get(6) == 6) {
                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_g_tv.setTextColor(Color.WHITE);
            } else {
                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));
            }
            if (map.get(7) == 7) {
                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_h_tv.setTextColor(Color.WHITE);
            } else {
                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));
            }
            if (map.get(8) == 8) {
                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_i_tv.setTextColor(Color.WHITE);
            } else {
                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));
            }

            if (map.get(9) == 9) {
                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_j_tv.setTextColor(Color.WHITE);
            } else {
                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));
            }

            // setOnClickListener replaces the previous listener, so after a rebind a tap acts on
            // the currently bound position and this bind's captured badge views.
            viewHolder.study_course_a.setOnClickListener(new View.OnClickListener() {
                // The toggle flag belongs to this listener, and the listener is rebuilt on every
                // getView. It starts from this question's stored answer, so the first tap after a
                // rebind clears an option that the restored state shows as chosen. The same holds
                // for every option's listener below.
                boolean selected = CoursePaperActivity.mapOneBZ.get(position).get(0) != 0;

                @Override
                public void onClick(View v) {
                    // The map is fetched fresh on each tap rather than taken from the bind. It is
                    // removed and put back under the same position, and since it is the same
                    // object that was changed, the entry ends up holding the update. The static
                    // map field is repointed as a side effect.
                    map = CoursePaperActivity.mapOneBZ.get(position);
                    CoursePaperActivity.mapOneBZ.remove(position);
                    // For A, a chosen option is stored as 0 and an unchosen one as -1, and the
                    // flag flips so the next tap undoes the change. For example, with A stored as
                    // -1 the flag starts true, the first tap stores 0 and fills the badge, and the
                    // second tap stores -1 again.
                    if (selected) {
                        map.put(0, 0);
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_a_tv.setTextColor(Color.WHITE);
                        selected = false;
                    } else {
                        map.put(0, -1);
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                        selected = true;
                    }
                    CoursePaperActivity.mapOneBZ.put(position, map);
                }
            });

            // B follows A's pattern with key 1, and 1 as its chosen value. C to J below use keys 2
            // to 9 the same way, so each option's key equals the mSet index of its letter.
            viewHolder.study_course_b.setOnClickListener(new View.OnClickListener() {
                boolean selected = CoursePaperActivity.mapOneBZ.get(position).get(1) != 1;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(position);
                    CoursePaperActivity.mapOneBZ.remove(position);
                    if (selected) {
                        map.put(1, 1);
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_b_tv.setTextColor(Color.WHITE);
                        selected = false;
                    } else {
                        map.put(1, -1);
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                        selected = true;
                    }
                    CoursePaperActivity.mapOneBZ.put(position, map);
                }
            });

            viewHolder.study_course_c.setOnClickListener(new View.OnClickListener() {
                boolean selected = CoursePaperActivity.mapOneBZ.get(position).get(2) != 2;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(position);
                    CoursePaperActivity.mapOneBZ.remove(position);
                    if (selected) {
                        map.put(2, 2);
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_c_tv.setTextColor(Color.WHITE);
                        selected = false;
                    } else {
                        map.put(2, -1);
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                        selected = true;
                    }
                    CoursePaperActivity.mapOneBZ.put(position, map);
                }
            });

            // D's listener is attached even when D is hidden. A view that is gone takes no taps,
            // so key 3 only changes while D's row is visible. The same applies to E to J.
            viewHolder.study_course_d.setOnClickListener(new View.OnClickListener() {
                boolean selected = CoursePaperActivity.mapOneBZ.get(position).get(3) != 3;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(position);
                    CoursePaperActivity.mapOneBZ.remove(position);
                    if (selected) {
                        map.put(3, 3);
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_d_tv.setTextColor(Color.WHITE);
                        selected = false;
                    } else {
                        map.put(3, -1);
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                        selected = true;
                    }
                    CoursePaperActivity.mapOneBZ.put(position, map);
                }
            });

            // E uses key 4. Its chosen value 4 is what the restore step above compares against
            // when the row is bound again.
            viewHolder.study_course_e.setOnClickListener(new View.OnClickListener() {
                boolean selected = CoursePaperActivity.mapOneBZ.get(position).get(4) != 4;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(position);
                    CoursePaperActivity.mapOneBZ.remove(position);
                    if (selected) {
                        map.put(4, 4);
                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_e_tv.setTextColor(Color.WHITE);
                        selected = false;
                    } else {
                        map.put(4, -1);
                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                        selected = true;
                    }
                    CoursePaperActivity.mapOneBZ.put(position, map);
                }
            });
            viewHolder.study_course_f.setOnClickListener(new View.OnClickListener() {
                boolean selected = CoursePaperActivity.mapOneBZ.get(position).get(5) != 5;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(position);
                    CoursePaperActivity.mapOneBZ.remove(position);
                    if (selected) {
                        map.put(5, 5);
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_f_tv.setTextColor(Color.WHITE);
                        selected = false;
                    } else {
                        map.put(5, -1);
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                        selected = true;
                    }
                    CoursePaperActivity.mapOneBZ.put(position, map);
                }
            });
            // G uses key 6, so a saved map with 6→6 shows G as chosen after any rebind.
            viewHolder.study_course_g.setOnClickListener(new View.OnClickListener() {
                boolean selected = CoursePaperActivity.mapOneBZ.get(position).get(6) != 6;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(position);
                    CoursePaperActivity.mapOneBZ.remove(position);
                    if (selected) {
                        map.put(6, 6);
                        option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_g_tv.setTextColor(Color.WHITE);
                        selected = false;
                    } else {
                        map.put(6, -1);
                        option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                        selected = true;
                    }
                    CoursePaperActivity.mapOneBZ.put(position, map);
                }
            });
            viewHolder.study_course_h.setOnClickListener(new View.OnClickListener() {
                boolean selected = CoursePaperActivity.mapOneBZ.get(position).get(7) != 7;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(position);
                    CoursePaperActivity.mapOneBZ.remove(position);
                    if (selected) {
                        map.put(7, 7);
                        option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_h_tv.setTextColor(Color.WHITE);
                        selected = false;
                    } else {
                        map.put(7, -1);
                        option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                        selected = true;
                    }
                    CoursePaperActivity.mapOneBZ.put(position, map);
                }
            });


            viewHolder.study_course_i.setOnClickListener(new View.OnClickListener() {
                boolean selected = CoursePaperActivity.mapOneBZ.get(position).get(8) != 8;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(position);
                    CoursePaperActivity.mapOneBZ.remove(position);
                    if (selected) {
                        map.put(8, 8);
                        option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_i_tv.setTextColor(Color.WHITE);
                        selected = false;
                    } else {
                        map.put(8, -1);
                        option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                        selected = true;
                    }
                    CoursePaperActivity.mapOneBZ.put(position, map);
                }
            });
            // J uses key 9, the last index in mSet, so the keys of the ten listeners together
            // cover exactly the ten letters.
            viewHolder.study_course_j.setOnClickListener(new View.OnClickListener() {
                boolean selected = CoursePaperActivity.mapOneBZ.get(position).get(9) != 9;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(position);
                    CoursePaperActivity.mapOneBZ.remove(position);
                    if (selected) {
                        map.put(9, 9);
                        option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_j_tv.setTextColor(Color.WHITE);
                        selected = false;
                    } else {
                        map.put(9, -1);
                        option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_j_tv.setTextColor(Color.parseColor("#CDA066"));
                        selected = true;
                    }
                    CoursePaperActivity.mapOneBZ.put(position, map);
                }
            });
        }
        // The returned row holds this question's state, and its holder stays in the tag for the
        // next reuse.
        return convertView;
    }

    public String scores;
    /**
     * Caches the child views of one inflated row so that rebinding a recycled row skips the
     * lookups. Each option has three views: a row layout, a letter badge and a content text.
     */
    static class ViewHolder {
        //抬头
        RelativeLayout headStudy;
        /**
         * Whole option rows. In answering mode they are the tap targets, and in the is_view "2"
         * path they carry the golden, right or wrong backgrounds.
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
         * Letter badges, whose drawable, text colour and text change with the mode and selection.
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
         * Option texts, filled from the question's choices.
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
        //题文
        TextView textView_content;
        //编号
        TextView txt_index;

        /**
         * Question type label, with the score appended when one is present.
         */
        TextView textView_bu;
        TextView tvTrueAnswerTxt;
        /**
         * In the is_view "2" path these hold comma-separated letter lists. Their text is also the
         * input to the right and wrong marking.
         */
        TextView tvTrueAnswer;
        TextView tvYourAnswer;

        /**
         * Container of the answer summary, made visible only by the is_view "2" path.
         */
        LinearLayout ll_is_view_e_2;

        /**
         * Looks up every child by id in the row inflated by getView. Each id must exist in that
         * layout, or its field stays null and the first call on it in getView throws.
         */
        public ViewHolder(View view) {
            headStudy = (RelativeLayout) view.findViewById(R.id.head_study_ll);
            study_course_a = (LinearLayout) view.findViewById(R.id.study_course_a);
            study_course_b = (LinearLayout) view.findViewById(R.id.study_course_b);
            study_course_c = (LinearLayout) view.findViewById(R.id.study_course_c);
            study_course_d = (LinearLayout) view.findViewById(R.id.study_course_d);
            study_course_e = (LinearLayout) view.findViewById(R.id.study_course_e);
            study_course_f = (LinearLayout) view.findViewById(R.id.study_course_f);
            study_course_g = (LinearLayout) view.findViewById(R.id.study_course_g);
            study_course_h = (LinearLayout) view.findViewById(R.id.study_course_h);
            study_course_i = (LinearLayout) view.findViewById(R.id.study_course_i);
            study_course_j = (LinearLayout) view.findViewById(R.id.study_course_j);
            option_a_tv = (TextView) view.findViewById(R.id.option_a_tv);
            option_b_tv = (TextView) view.findViewById(R.id.option_b_tv);
            option_c_tv = (TextView) view.findViewById(R.id.option_c_tv);
            option_d_tv = (TextView) view.findViewById(R.id.option_d_tv);
            option_e_tv = (TextView) view.findViewById(R.id.option_e_tv);
            option_f_tv = (TextView) view.findViewById(R.id.option_f_tv);
            option_g_tv = (TextView) view.findViewById(R.id.option_g_tv);
            option_h_tv = (TextView) view.findViewById(R.id.option_h_tv);
            option_i_tv = (TextView) view.findViewById(R.id.option_i_tv);
            option_j_tv = (TextView) view.findViewById(R.id.option_j_tv);
            option_content_a_tv = (TextView) view.findViewById(R.id.option_content_a_tv);
            option_content_b_tv = (TextView) view.findViewById(R.id.option_content_b_tv);
            option_content_c_tv = (TextView) view.findViewById(R.id.option_content_c_tv);
            option_content_d_tv = (TextView) view.findViewById(R.id.option_content_d_tv);
            option_content_e_tv = (TextView) view.findViewById(R.id.option_content_e_tv);
            option_content_f_tv = (TextView) view.findViewById(R.id.option_content_f_tv);
            option_content_g_tv = (TextView) view.findViewById(R.id.option_content_g_tv);
            option_content_h_tv = (TextView) view.findViewById(R.id.option_content_h_tv);
            option_content_i_tv = (TextView) view.findViewById(R.id.option_content_i_tv);
            option_content_j_tv = (TextView) view.findViewById(R.id.option_content_j_tv);
            textView_content = (TextView) view.findViewById(R.id.textView_content);
            txt_index = (TextView) view.findViewById(R.id.txt_index);
            textView_bu = (TextView) view.findViewById(R.id.textView_bu);
            tvTrueAnswerTxt = (TextView) view.findViewById(R.id.tv_true_answer_txt);
            tvTrueAnswer = (TextView) view.findViewById(R.id.tv_true_answer);
            tvYourAnswer = (TextView) view.findViewById(R.id.tv_yours_answer);
            ll_is_view_e_2 = (LinearLayout) view.findViewById(R.id.ll_is_view_e_2);
            view.setTag(this);
        }
    }
}
