/*
 * Runs a timed exam or shows a past attempt, with the four question types laid out on tabs.
 * initView reads the ids from the extras and clears answers left by an earlier paper. It then asks
 * the presenter for either a fresh paper or a history record, chosen by CoursePaperSingleAdapter's
 * history flag and the static fromOffline flag. createdData seeds the static answer maps with an
 * unanswered value for each question, shows the lists and starts the countdown; createdHistoryData
 * only shows the lists. The answer maps are public static and are also handed to the answer card
 * in a bundle. A submission can come from the answer card, which posts an event that closes this
 * page, or from the timer here, after which submited reports the score and finishes.
 */
package com.syvovan.sanyi.ui.train.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.FinishActivityEvent;
import com.syvovan.sanyi.bean.GetTestPaperBean;
import com.syvovan.sanyi.bean.SerializableMap;
import com.syvovan.sanyi.bean.TestPaperBean;
import com.syvovan.sanyi.contract.CoursePaperContract;
import com.syvovan.sanyi.presenter.CoursePaperPresenter;
import com.syvovan.sanyi.ui.train.adapter.CoursePaperJudgeAdapter;
import com.syvovan.sanyi.ui.train.adapter.CoursePaperMultAdapter;
import com.syvovan.sanyi.ui.train.adapter.CoursePaperSingleAdapter;
import com.syvovan.sanyi.ui.train.frament.FragmentCoursePaperTianKong;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.MyCount;
import com.syvovan.sanyi.utils.ToastUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 试卷页：单选、多选、判断、填空四类题各占一个标签，带倒计时；作答记在下面的静态 map 里
 * （题目在本类型中的位置为 key），由答题卡读取并提交。历史模式（CoursePaperSingleAdapter.isHistroy）
 * 只展示作答记录，is_view 为 "2" 时同时给出正确答案。
 */
public class CoursePaperActivity extends BaseActivity<CoursePaperPresenter> implements CoursePaperContract.CoursePaperView {

    /**
     * 单选：位置 -> 选项下标（0 为 A … 9 为 J，-1 未选）；mapSingleId：位置 -> 题目 id
     */
    public static LinkedHashMap<Integer, Integer> mapBZSingle = new LinkedHashMap<>();
    /**
     * Keyed like mapBZSingle and filled with each question's id in createdData; getAnswer uses it
     * to label the answers it sends.
     */
    public static LinkedHashMap<Integer, String> mapSingleId = new LinkedHashMap<>();
    /**
     * 多选：位置 -> (选项下标 -> 选中时为下标本身，否则 -1)，每题都有 0 到 9 十个 key
     */
    public static LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> mapOneBZ = new LinkedHashMap<>();
    /**
     * The question id for each multiple-choice position, keyed like mapOneBZ.
     */
    public static LinkedHashMap<Integer, String> mapOneId = new LinkedHashMap<>();
    /**
     * 判断：位置 -> 1 正确、0 错误、-1 未答
     */
    public static LinkedHashMap<Integer, Integer> mapJudge = new LinkedHashMap<>();
    /**
     * The question id for each true/false position, keyed like mapJudge.
     */
    public static LinkedHashMap<Integer, String> mapJudgeId = new LinkedHashMap<>();
    /**
     * 填空：位置 -> 每个空填写的内容
     */
    public static LinkedHashMap<Integer, String[]> mapTianKong = new LinkedHashMap<>();
    /**
     * The question id for each fill-in position, keyed like mapTianKong.
     */
    public static LinkedHashMap<Integer, String> mapTianKongId = new LinkedHashMap<>();
    /**
     * 考试倒计时，交卷成功后答题卡会取消它
     */
    public static MyCount mCount;
    /**
     * 线下考试（off_id/shift_id/test_id）还是课程考试（course_id/task_id），由启动方在打开前设置
     */
    private static boolean fromOffline = false;

    @BindView(R.id.tv_common_title)
    TextView mTvTitle;
    @BindView(R.id.tv_answer_card)
    TextView mTvAnswerCard;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.tv_tab_single)
    TextView mTvTabSingle;
    @BindView(R.id.tv_tab_multi)
    TextView mTvTabMulti;
    @BindView(R.id.tv_tab_judge)
    TextView mTvTabJudge;
    @BindView(R.id.tv_tab_fill)
    TextView mTvTabFill;
    @BindView(R.id.lv_single)
    ListView mLvSingle;
    @BindView(R.id.lv_multi)
    ListView mLvMulti;
    @BindView(R.id.lv_judge)
    ListView mLvJudge;
    @BindView(R.id.vp_fill)
    ViewPager mVpFill;

    private String course_id;
    private String task_id;
    private String off_id;
    private String shift_id;
    private String test_id;
    /**
     * Taken from the extras, then replaced by the paper's resultid when createdData receives a
     * non-empty one. It is sent on both submit paths and passed to the answer card.
     */
    private String resultid;
    /**
     * Passed unchanged to every adapter and fill fragment.
     */
    private String is_view;
    /**
     * 考试时长（分钟），0 为不限时
     */
    private int time;
    /**
     * Read from the adapter's static flag in initView, so that flag has to be set before this
     * activity starts.
     */
    private boolean isHistory;
    /**
     * 课程考试提交时用的试卷 id（试卷数据里的 test_id）
     */
    private String courseTestId;
    /**
     * Blocks a second timer submission while one is in flight; LoadCompleted opens it again.
     */
    private boolean isSubmit = false;

    /**
     * The flag is static and keeps its last value across instances, so each launcher has to set it
     * before opening this page.
     */
    public static void setFromOffline(boolean offline) {
        fromOffline = offline;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_paper;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new CoursePaperPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle is treated as empty, so every id below becomes null and time
        // becomes 0, meaning no time limit.
        if (bundle == null) {
            bundle = new Bundle();
        }
        course_id = bundle.getString("course_id");
        task_id = bundle.getString("task_id");
        off_id = bundle.getString(TestActivity.OffId);
        shift_id = bundle.getString(TestActivity.ShiftId);
        test_id = bundle.getString(TestActivity.TestId);
        resultid = bundle.getString("resultid");
        is_view = bundle.getString(TestActivity.IsView);
        time = bundle.getInt(TestActivity.TestTime, 0);
        isHistory = CoursePaperSingleAdapter.isIsHistroy();

        // 上一份试卷的作答不能带进这一份
        clearAnswers();
        // Stops any timer left over from a previous paper before createdData can start a new one.
        if (mCount != null) {
            mCount.cancel();
            mCount = null;
        }

        // History mode hides the answer card, since nothing is submitted.
        if (isHistory) {
            mTvTitle.setText("考试记录");
            mTvAnswerCard.setVisibility(View.GONE);
            if (fromOffline) {
                // The argument order here is (off_id, shift_id, test_id), while requestOfflineData
                // below takes (test_id, off_id, shift_id); each must stay matched to its presenter
                // method.
                mPresenter.requestOfflineHistoryData(off_id, shift_id, test_id);
            } else {
                mPresenter.requestHistoryData(resultid);
            }
        } else {
            mTvTitle.setText("考试");
            if (fromOffline) {
                mPresenter.requestOfflineData(test_id, off_id, shift_id);
            } else {
                mPresenter.requestCourseData(course_id, task_id);
            }
        }
    }

    private static void clearAnswers() {
        mapBZSingle.clear();
        mapSingleId.clear();
        mapOneBZ.clear();
        mapOneId.clear();
        mapJudge.clear();
        mapJudgeId.clear();
        mapTianKong.clear();
        mapTianKongId.clear();
    }

    @Override
    public void createdData(GetTestPaperBean.DataBean data) {
        // The resultid from the extras is kept unless the server returns a non-empty one.
        if (!TextUtils.isEmpty(data.getResultid())) {
            resultid = data.getResultid();
        }
        // courseTestId always comes from the paper, while a test_id from the extras is kept when
        // present.
        courseTestId = data.getTest_id();
        if (TextUtils.isEmpty(test_id)) {
            test_id = data.getTest_id();
        }

        // 每题先记为未作答，适配器按位置读这些值
        clearAnswers();
        List<TestPaperBean.DataBean.SingleChoiceBean> singles = data.getSingle_choice_qu();
        if (singles != null) {
            // Example: three single-choice questions give keys 0, 1 and 2, each mapped to -1, with
            // their ids at the same keys in mapSingleId.
            for (int i = 0; i < singles.size(); i++) {
                mapBZSingle.put(i, -1);
                mapSingleId.put(i, singles.get(i).getId());
            }
        }
        List<TestPaperBean.DataBean.ChoiceBean> choices = data.getChoice_qu();
        if (choices != null) {
            for (int i = 0; i < choices.size(); i++) {
                LinkedHashMap<Integer, Integer> options = new LinkedHashMap<>();
                // Ten slots for each question, indexes 0 to 9, all -1 until an option is chosen.
                for (int j = 0; j < 10; j++) {
                    options.put(j, -1);
                }
                mapOneBZ.put(i, options);
                mapOneId.put(i, choices.get(i).getId());
            }
        }
        List<TestPaperBean.DataBean.DetermineBean> judges = data.getDetermine_qu();
        if (judges != null) {
            for (int i = 0; i < judges.size(); i++) {
                mapJudge.put(i, -1);
                mapJudgeId.put(i, judges.get(i).getId());
            }
        }
        List<TestPaperBean.DataBean.FillBean> fills = data.getFill_qu();
        if (fills != null) {
            for (int i = 0; i < fills.size(); i++) {
                // One slot for each blank, sized by getBlankCount. The entries start as null, and
                // getAnswer sends null as an empty string.
                mapTianKong.put(i, new String[FragmentCoursePaperTianKong.getBlankCount(fills.get(i))]);
                mapTianKongId.put(i, fills.get(i).getId());
            }
        }

        showQuestions(singles, choices, judges, fills);
        // Only a fresh paper starts the timer; createdHistoryData never does.
        startCountDown();
    }

    @Override
    public void createdHistoryData(TestPaperBean.DataBean data) {
        // No maps are seeded here, so in history mode the answer maps stay as initView cleared
        // them.
        showQuestions(data.getSingle_choice(), data.getChoice(), data.getDetermine(), data.getFill());
    }

    /**
     * 有题的题型才显示标签，默认打开第一个有题的题型
     */
    private void showQuestions(List<TestPaperBean.DataBean.SingleChoiceBean> singles,
                               List<TestPaperBean.DataBean.ChoiceBean> choices,
                               List<TestPaperBean.DataBean.DetermineBean> judges,
                               final List<TestPaperBean.DataBean.FillBean> fills) {
        // The adapters get the lists as given, which may be null, and are built even for types
        // whose tab stays hidden.
        mLvSingle.setAdapter(new CoursePaperSingleAdapter(this, singles, is_view));
        mLvMulti.setAdapter(new CoursePaperMultAdapter(this, choices, is_view));
        mLvJudge.setAdapter(new CoursePaperJudgeAdapter(judges, this, is_view));
        // Fill-in questions are fragment pages rather than list rows. getItem is only called for
        // positions below getCount, so fills is non-null whenever it runs.
        mVpFill.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FragmentCoursePaperTianKong.newInstance(position, fills.get(position), is_view);
            }

            @Override
            public int getCount() {
                return fills == null ? 0 : fills.size();
            }
        });

        mTvTabSingle.setVisibility(isEmpty(singles) ? View.GONE : View.VISIBLE);
        mTvTabMulti.setVisibility(isEmpty(choices) ? View.GONE : View.VISIBLE);
        mTvTabJudge.setVisibility(isEmpty(judges) ? View.GONE : View.VISIBLE);
        mTvTabFill.setVisibility(isEmpty(fills) ? View.GONE : View.VISIBLE);

        // The order of preference is single, multiple, true/false, then fill-in. When all four are
        // empty, no page is chosen and a toast reports the empty paper.
        if (!isEmpty(singles)) {
            selectTab(mTvTabSingle);
        } else if (!isEmpty(choices)) {
            selectTab(mTvTabMulti);
        } else if (!isEmpty(judges)) {
            selectTab(mTvTabJudge);
        } else if (!isEmpty(fills)) {
            selectTab(mTvTabFill);
        } else {
            ToastUtils.showShort("试卷暂无题目");
        }
    }

    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 切换题型：选中的标签变色，只显示该题型的列表
     */
    private void selectTab(TextView tab) {
        // The two arrays are parallel, so the tab at index i controls the page at index i and
        // their orders must match.
        TextView[] tabs = {mTvTabSingle, mTvTabMulti, mTvTabJudge, mTvTabFill};
        View[] pages = {mLvSingle, mLvMulti, mLvJudge, mVpFill};
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = tabs[i] == tab;
            tabs[i].setTextColor(getResources().getColor(selected ? R.color.golden_CDA066 : R.color.color_333333));
            pages[i].setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 有时长限制时开始倒计时，时间到自动交卷
     */
    private void startCountDown() {
        // A time of 0 or less, including a missing extra, hides the clock, and the paper is then
        // never submitted automatically.
        if (time <= 0) {
            mTvCountDown.setVisibility(View.GONE);
            return;
        }
        mTvCountDown.setVisibility(View.VISIBLE);
        // Example: a time of 45 gives 45 * 60 * 1000 = 2,700,000 ms, shown as 45:00 before the
        // first tick. The long literal keeps the product from being computed as an int.
        showLeftTime(time * 60 * 1000L);
        // Ticks every 1000 ms. It is stored in the static field, where onDestroy, submited and the
        // next initView can cancel it.
        mCount = new MyCount(time * 60 * 1000L, 1000);
        mCount.setListener(new MyCount.CountDownTimerStatusListener() {
            @Override
            public void finishTime() {
                showLeftTime(0);
                ToastUtils.showShort("考试时间到，自动交卷");
                // The timer submits through here; a submission made on the answer card does not
                // pass through this method.
                submitAnswer();
            }

            @Override
            public void countDownTime(long millisUntilFinished) {
                showLeftTime(millisUntilFinished);
            }
        });
        mCount.start();
    }

    private void showLeftTime(long millis) {
        // Example: 125,400 ms is 125 s and shows as 02:05. Minutes are not capped at 59, so 90
        // minutes shows as 90:00.
        long seconds = millis / 1000;
        mTvCountDown.setText(String.format("剩余时间 %02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * 时间到时交卷，课程考试与线下考试的接口不同
     */
    private void submitAnswer() {
        // Repeat calls are ignored until LoadCompleted clears the flag.
        if (isSubmit) {
            return;
        }
        isSubmit = true;
        if (!fromOffline) {
            // Course exams send the course and task ids plus courseTestId; offline exams send only
            // resultid and test_id.
            mPresenter.submitCourseAnswer(getAnswer(), course_id, task_id, resultid, courseTestId);
        } else {
            mPresenter.submitOfflineAnswer(getAnswer(), resultid, test_id);
        }
    }

    /**
     * 与答题卡提交的格式相同：题目 id -> 答案列表，依次为单选、判断、多选、填空
     */
    private String getAnswer() {
        LinkedHashMap<String, List<String>> map = new LinkedHashMap<>();
        // Walks positions 0 to size-1, which matches the consecutive keys createdData puts in.
        // Example: a single-choice question with C picked becomes id -> ["2"], and an unanswered
        // one becomes id -> ["-1"].
        for (int i = 0; i < mapBZSingle.size(); i++) {
            List<String> answer = new ArrayList<>();
            answer.add(mapBZSingle.get(i) + "");
            map.put(mapSingleId.get(i), answer);
        }
        for (int i = 0; i < mapJudge.size(); i++) {
            List<String> answer = new ArrayList<>();
            answer.add(mapJudge.get(i) + "");
            map.put(mapJudgeId.get(i), answer);
        }
        for (int i = 0; i < mapOneBZ.size(); i++) {
            List<String> answer = new ArrayList<>();
            // Collects the chosen option indexes in key order. Example: A and C picked gives
            // ["0","2"].
            for (Integer option : mapOneBZ.get(i).values()) {
                if (option != -1) {
                    answer.add(option + "");
                }
            }
            // 一项未选时，答题卡把各项的 -1 原样发出
            if (answer.isEmpty()) {
                // An unanswered question therefore sends ten "-1" entries.
                for (Integer option : mapOneBZ.get(i).values()) {
                    answer.add(option + "");
                }
            }
            map.put(mapOneId.get(i), answer);
        }
        for (int i = 0; i < mapTianKong.size(); i++) {
            List<String> answer = new ArrayList<>();
            for (String blank : mapTianKong.get(i)) {
                // Null and empty blanks are both sent as "", so the list always has one entry for
                // each blank.
                answer.add(TextUtils.isEmpty(blank) ? "" : blank);
            }
            map.put(mapTianKongId.get(i), answer);
        }
        // Gson writes the LinkedHashMap in insertion order. Question ids are the keys, so a later
        // entry with the same id replaces the earlier one.
        return new Gson().toJson(map);
    }

    @OnClick({R.id.iv_common_left, R.id.tv_answer_card, R.id.tv_tab_single, R.id.tv_tab_multi,
            R.id.tv_tab_judge, R.id.tv_tab_fill})
    public void onViewClicked(View view) {
        // Back finishes without submitting. Tab clicks pass the tapped TextView itself, which
        // selectTab matches by identity.
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.tv_answer_card:
                openAnswerCard();
                break;
            case R.id.tv_tab_single:
            case R.id.tv_tab_multi:
            case R.id.tv_tab_judge:
            case R.id.tv_tab_fill:
                selectTab((TextView) view);
                break;
            default:
                break;
        }
    }

    /**
     * 答题卡读取 "single" 中的作答，以及提交要用的各个 id
     */
    private void openAnswerCard() {
        // The static maps are put into the bundle as they stand, so the card receives whatever has
        // been answered so far.
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMapSingleBZ(mapBZSingle);
        serializableMap.setMapOneBZ(mapOneBZ);
        serializableMap.setMapJudge(mapJudge);
        serializableMap.setMapTianKong(mapTianKong);
        Bundle bundle = new Bundle();
        bundle.putSerializable("single", serializableMap);
        // course_id and task_id are sent only for course exams; test_id, resultid and courseTestId
        // are always sent.
        if (!fromOffline) {
            bundle.putString("course_id", course_id);
            bundle.putString("task_id", task_id);
        }
        bundle.putString("test_id", test_id);
        bundle.putString("resultid", resultid);
        bundle.putString("courseTestId", courseTestId);
        IntentUtils.startActivity(this, AnswerCardActivity.class, bundle);
    }

    @Override
    public void submited(String score) {
        ToastUtils.showShort("交卷成功");
        // The timer is cancelled here, and the static field is cleared later in onDestroy.
        if (mCount != null) {
            mCount.cancel();
        }
        // 关闭可能开着的答题卡，并把分数告诉考试页
        EventBus.getDefault().post(new FinishActivityEvent(2));
        EventBus.getDefault().post(new FinishActivityEvent(3, score));
        finish();
    }

    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event) {
        // 答题卡交卷成功后关闭试卷
        if (event.eventType == 1) {
            finish();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // 提交失败后允许再次提交
        isSubmit = false;
    }

    @Override
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so it cannot call submitAnswer after the page is gone, and
        // drops the static reference.
        if (mCount != null) {
            mCount.cancel();
            mCount = null;
        }
        // Unregistered before super.onDestroy(), so no further FinishActivityEvent is delivered to
        // this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
