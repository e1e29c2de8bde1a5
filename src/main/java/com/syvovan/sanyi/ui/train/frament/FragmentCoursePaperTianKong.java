/*
 * Shows one fill-in-the-blank question with its number, a type label with score, the stem, and a
 * list holding one EditText per blank. In answering mode, onViewCreated fetches or creates this
 * question's String array in CoursePaperActivity.mapTianKong, keyed by position. The adapter
 * writes every edit straight into that same array, so the activity sees answers without any save
 * step. In history mode the array is filled from the bean's user answers and the inputs are
 * disabled. When is_view is "2", each row also shows the right answer, green when it matches and
 * red otherwise.
 */
package com.syvovan.sanyi.ui.train.frament;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.bean.TestPaperBean;
import com.syvovan.sanyi.ui.train.activity.CoursePaperActivity;
import com.syvovan.sanyi.ui.train.adapter.CoursePaperSingleAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一道填空题：题干，每个空一个输入框。作答写进 CoursePaperActivity.mapTianKong（题目位置 -> 各空内容）；
 * 历史模式只显示作答，is_view 为 "2" 时在每个空下给出正确答案。
 */
public class FragmentCoursePaperTianKong extends Fragment {
    /**
     * 题干里的空：两个以上下划线，或空的中英文括号
     */
    private static final Pattern BLANK = Pattern.compile("_{2,}|（\\s*）|\\(\\s*\\)");

    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.temp_tv)
    TextView mTempTv;
    @BindView(R.id.branch_number_tv)
    TextView mBranchNumberTv;
    @BindView(R.id.temp_ll)
    RelativeLayout mTempLl;
    @BindView(R.id.pager_single_lv)
    ListView mPagerSingleLv;
    Unbinder unbinder;

    /**
     * 本题在填空题中的位置，也是 mapTianKong 的 key
     */
    private int mPosition;
    private String is_view;
    private TestPaperBean.DataBean.FillBean mBean;

    /**
     * Position and is_view travel in the arguments bundle, while the bean is set directly on the
     * field.
     */
    public static FragmentCoursePaperTianKong newInstance(int position, TestPaperBean.DataBean.FillBean bean, String is_view) {
        FragmentCoursePaperTianKong fragment = new FragmentCoursePaperTianKong();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("is_view", is_view);
        fragment.setArguments(args);
        fragment.mBean = bean;
        return fragment;
    }

    /**
     * 一道题有几个空：作答记录或答案的条数，没有时数题干里的空，至少一个
     */
    public static int getBlankCount(TestPaperBean.DataBean.FillBean bean) {
        // Each list counts by its size even when it holds blanks, and the stem is scanned only
        // when both give 0. For example, 2 user answers and 3 answers give 3. With neither list, a
        // stem containing "__" and "（）" gives 2.
        int count = 0;
        if (bean.getUser_answer() != null) {
            count = bean.getUser_answer().size();
        }
        if (bean.getAnswer() != null) {
            count = Math.max(count, bean.getAnswer().size());
        }
        if (count == 0 && bean.getStem() != null) {
            Matcher matcher = BLANK.matcher(bean.getStem());
            while (matcher.find()) {
                count++;
            }
        }
        // The result is never below 1, so the list always has at least one input row.
        return Math.max(count, 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_paper_tian_kong, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPosition = getArguments().getInt("position");
        is_view = getArguments().getString("is_view");
        // Without a bean, for instance when the fragment was not built through newInstance with
        // one, the view keeps its layout defaults.
        if (mBean == null) {
            return;
        }
        mBranchNumberTv.setText((mPosition + 1) + ".");
        if (TextUtils.isEmpty(mBean.getScore())) {
            mTempTv.setText("填空题");
        } else {
            mTempTv.setText("填空题（" + mBean.getScore() + "分）");
        }
        mTv.setText(mBean.getStem());

        // The history flag is read from CoursePaperSingleAdapter's static state, not from this
        // fragment's arguments.
        boolean history = CoursePaperSingleAdapter.isIsHistroy();
        String[] answers;
        if (history) {
            // The array is sized by getBlankCount, so user answers beyond that count are dropped
            // and missing ones stay null, showing as empty inputs.
            answers = new String[getBlankCount(mBean)];
            List<String> userAnswer = mBean.getUser_answer();
            for (int i = 0; userAnswer != null && i < userAnswer.size() && i < answers.length; i++) {
                answers[i] = userAnswer.get(i);
            }
        } else {
            // Reusing the stored array keeps typed answers when the view for the same position is
            // created again.
            answers = CoursePaperActivity.mapTianKong.get(mPosition);
            if (answers == null) {
                answers = new String[getBlankCount(mBean)];
                CoursePaperActivity.mapTianKong.put(mPosition, answers);
            }
        }
        mPagerSingleLv.setAdapter(new BlankAdapter(answers, history));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 每个空一行；每行是自己的视图类型，滚动复用时输入框不会串到别的空
     */
    private class BlankAdapter extends BaseAdapter {
        private String[] answers;
        private boolean history;

        BlankAdapter(String[] answers, boolean history) {
            this.answers = answers;
            this.history = history;
        }

        @Override
        public int getCount() {
            return answers.length;
        }

        @Override
        public Object getItem(int position) {
            return answers[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Math.max keeps the required minimum of one view type even for an empty array.
         */
        @Override
        public int getViewTypeCount() {
            return Math.max(answers.length, 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Giving every position its own type means a recycled convertView always comes back to
            // the position it was built for.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Returning convertView unchanged is correct only because of the one-type-per-position
            // rule, since its text and watcher already belong to this position.
            if (convertView != null) {
                return convertView;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            // Converts 16dp to pixels; at density 3 that gives 48px left and right and 24px top
            // and bottom.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding / 2, padding, padding / 2);

            EditText editText = new EditText(getContext());
            editText.setHint("第" + (position + 1) + "空");
            editText.setTextSize(15);
            editText.setText(answers[position]);
            row.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (history) {
                editText.setEnabled(false);
                List<String> rightAnswer = mBean.getAnswer();
                if ("2".equals(is_view) && rightAnswer != null && position < rightAnswer.size()) {
                    TextView answerTv = new TextView(getContext());
                    String right = rightAnswer.get(position);
                    answerTv.setText("正确答案：" + right);
                    // TextUtils.equals counts two nulls as equal, so an unanswered blank turns red
                    // whenever a right answer exists.
                    answerTv.setTextColor(TextUtils.equals(right, answers[position]) ? Color.parseColor("#8EB827") : Color.parseColor("#E50211"));
                    row.addView(answerTv);
                }
            } else {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // This writes into the shared array; in answering mode that is the one
                        // held in mapTianKong, so each keystroke reaches the activity.
                        answers[position] = s.toString();
                    }
                });
            }
            return row;
        }
    }
}
