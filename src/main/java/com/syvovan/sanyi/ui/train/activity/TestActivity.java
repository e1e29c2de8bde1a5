/*
 * Shows one exam paper's details and lets the user start it, view past attempts, bookmark the
 * course or send feedback. initView reads ids from the launching Intent and asks the presenter to
 * load the paper, either by course and task or by the offline, shift and test ids. The presenter
 * answers through freshData, which fills the views and stores time and is_view for later clicks.
 * Starting a test first asks the server whether attempts remain, then forwards one of the two id
 * sets to CoursePaperActivity. Between initView and onDestroy the activity listens on the default
 * EventBus to show a score dialog.
 */
package com.syvovan.sanyi.ui.train.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.FinishActivityEvent;
import com.syvovan.sanyi.bean.TestDataBean;
import com.syvovan.sanyi.contract.TestContract;
import com.syvovan.sanyi.presenter.TestPresenter;
import com.syvovan.sanyi.ui.course.activity.TestHistoryActivity;
import com.syvovan.sanyi.ui.person.activity.FeedbackActivity;
import com.syvovan.sanyi.ui.train.adapter.CoursePaperSingleAdapter;
import com.syvovan.sanyi.utils.DialogUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.entity.CommonInputBean;
import com.syvovan.sanyi.yds.https.entity.CourseTestInfoOutputBean;
import com.syvovan.sanyi.yds.utils.SimonLog;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.trello.rxlifecycle2.LifecycleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TestActivity extends BaseActivity<TestPresenter> implements TestContract.TestView {
    /**
     * Bundle keys used when forwarding to other screens; TestId, OffId and ShiftId equal the
     * literal keys read in initView, and TestTime carries the time limit as an int.
     */
    public static final String TestId = "test_id";
    public static final String OffId = "off_id";
    public static final String ShiftId = "shift_id";
    public static final String IsView = "is_view";
    public static final String TestTime = "time";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_credit)
    TextView mTvCredit;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_pass_number)
    TextView mTvPassNumber;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.tv_test_time)
    TextView mTvTestTime;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.iv_test_history)
    ImageView mIvTestHistory;
    @BindView(R.id.iv_start_test)
    ImageView mIvStartTest;
    @BindView(R.id.tv_common_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_test_new_minute)
    TextView mTv_test_new_minute;
    @BindView(R.id.tv_test_new_max)
    TextView mTv_test_new_max;
    @BindView(R.id.tv_test_new_num)
    TextView mTv_test_new_num;
    @BindView(R.id.tv_test_new_num_flag)
    TextView mTv_test_new_num_flag;
    @BindView(R.id.tv_test_new_count)
    TextView mTv_test_new_count;
    @BindView(R.id.tv_test_new_end)
    TextView mTv_test_new_end;
    @BindView(R.id.tv_test_new_end_flag)
    TextView mTv_test_new_end_flag;
    /**
     * Ids copied from the Intent in initView; whether all three of shift_id, off_id and test_id
     * are non-empty decides between the course/task path and the offline path in every branch
     * below.
     */
    private String course_id;
    private String shift_id;
    private String off_id;
    private String test_id;
    /**
     * Time limit set by freshData, where 0 means no limit; it stays 0 until the presenter delivers
     * data, so a start before that forwards 0.
     */
    private int time;
    /**
     * String form of the server's is_view value, null until freshData runs, and passed to the
     * history screen.
     */
    private String is_view;
    private String task_id;
    private int is_test;
    /**
     * Credit text from the Intent; when it is empty the credit view is hidden.
     */
    private String xuefen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_new;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new TestPresenter();
        // Links the presenter back to this view so its results arrive through freshData and the
        // loading callbacks.
        mPresenter.attachView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked through TestActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The isRegistered check stops a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getExtras is read without a null check, so the launching Intent must carry extras.
        Bundle bundle = getIntent().getExtras();
        task_id = bundle.getString("task_id");
        course_id = bundle.getString("course_id");
        off_id = bundle.getString("off_id");
        shift_id = bundle.getString("shift_id");
        test_id = bundle.getString("test_id");
        xuefen = bundle.getString("xuefen");
        // All three offline ids must be non-empty to take the offline path; if any is missing,
        // loading uses course_id and task_id, e.g. off_id "5", shift_id "", test_id "9" still
        // calls requestData.
        if (TextUtils.isEmpty(shift_id) || TextUtils.isEmpty(off_id) || TextUtils.isEmpty(test_id)) {
            Log.i("TaskLog", "id = " + task_id + "  " + course_id);
            mPresenter.requestData(course_id, task_id);
        } else {
            mPresenter.fromOff(off_id, shift_id, test_id);
        }
        mTvCredit.setVisibility(TextUtils.isEmpty(xuefen) ? View.GONE : View.VISIBLE);
    }


    /**
     * One handler for the four bound views, chosen by view id; the bundle is filled only in the
     * history branch.
     */
    @OnClick({R.id.iv_common_left, R.id.iv_test_history, R.id.iv_start_test, R.id.iv_common_right})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_test_history:
                // Static flag read by the question adapter; history sets it true here and a new
                // start sets it false, so each path sets it before opening its screen.
                CoursePaperSingleAdapter.setIsHistroy(true);
                bundle.putString(IsView, is_view);
                // Only the course/task path opens TestHistoryActivity; with all three offline ids
                // present this click sets the flag and opens nothing.
                if (TextUtils.isEmpty(shift_id) || TextUtils.isEmpty(off_id) || TextUtils.isEmpty(test_id)) {
                    CoursePaperActivity.setFromOffline(false);
                    bundle.putString("course_id", course_id);
                    bundle.putString("task_id", task_id);
                    IntentUtils.startActivity(TestActivity.this, TestHistoryActivity.class, bundle);
                }
                break;
            case R.id.iv_start_test:
                judgeTestCourseCount();
                break;
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.iv_common_right:
                showBottomDialog();
                break;
        }
    }

    //判断是否还能继续考试
    public void judgeTestCourseCount() {
        // Posts course_id and task_id to testpaperInfo and waits for is_test before opening
        // anything; the offline ids are not sent, but on success they still choose which ids are
        // forwarded.
        CommonInputBean inputBean = new CommonInputBean();
        inputBean.course_id = course_id;
        inputBean.task_id = task_id;
        Log.i("TaskLog", "course_id = " + course_id + "  " + task_id);
        HttpUtils.getInstance().postMethod("/app/TestpaperController/testpaperInfo", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                SimonLog.i("TestActivity", result);
                CourseTestInfoOutputBean outputBean = new Gson().fromJson(result, CourseTestInfoOutputBean.class);
                // Replies whose code is not SUCCESS do nothing; only request failures reach the
                // toast in requestError.
                if (outputBean.getCode() == HttpUtils.SUCCESS) {
                    int is_test = outputBean.getData().getIs_test();
                    // is_test 0 means no attempts remain and shows the limit toast; any other
                    // value opens the paper.
                    if (is_test == 0) {
                        ToastUtils.showShort("考试次数已经达到上限");
                    } else {
                        // Clears the flag the history button may have set, so the adapter treats
                        // this as a new attempt.
                        CoursePaperSingleAdapter.setIsHistroy(false);
                        Bundle bundle = new Bundle();
                        bundle.putInt(TestTime, time);
                        // Same test as in initView: offline ids go under OffId, ShiftId and TestId
                        // with setFromOffline(true); otherwise course_id and task_id go with
                        // setFromOffline(false).
                        if (TextUtils.isEmpty(shift_id) || TextUtils.isEmpty(off_id) || TextUtils.isEmpty(test_id)) {
                            CoursePaperActivity.setFromOffline(false);
                            bundle.putString("course_id", course_id);
                            bundle.putString("task_id", task_id);
                        } else {
                            CoursePaperActivity.setFromOffline(true);
                            bundle.putString(OffId, off_id);
                            bundle.putString(ShiftId, shift_id);
                            bundle.putString(TestId, test_id);
                        }
                        IntentUtils.startActivity(TestActivity.this, CoursePaperActivity.class, bundle);
                    }

                }
            }

            @Override
            public void requestError(String error_msg) {
                SimonLog.i("TestActivity", error_msg);
                ToastUtils.showShort(error_msg);
            }

            @Override
            public void requestFinished() {

            }
        });
    }

    @Override
    public void hideLoading() {
        // Both loading callbacks share the single LoadingUtils tip dialog, shown over this
        // activity.
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(TestActivity.this);
    }

    /**
     * These contract callbacks are left empty; only the loading, toast, lifecycle and freshData
     * callbacks act.
     */
    @Override
    public void showEmpty() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onError(String msg, int requestPos) {

    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void LoadCompleted(boolean isSuccess) {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Ties the presenter's Rx streams to this activity's lifecycle through RxLifecycle.
        return bindToLifecycle();
    }

    @Override
    public void createdTitle(String bundleExtra) {

    }

    /**
     * Called by the presenter with the loaded paper; sets each detail view and stores time and
     * is_view for the start and history buttons.
     */
    @Override
    public void freshData(TestDataBean.DataBean data) {
        mHeadTitle.setText("考试");
        is_view = data.getIs_view() + "";
        time = data.getTime();
        mTvTitle.setText(data.getTestpapei_name());
        // xuefen comes from the Intent, not from data; when it was empty the view is already
        // hidden by initView.
        mTvCredit.setText(xuefen + "学分");
        mTvPassNumber.setText(data.getFinish_num() + "");
        mTvIntroduce.setText(data.getDescription());
        mTvTestTime.setText(time + "");
        // A zero time shows 不限 and hides the minutes label; a nonzero time leaves that label's
        // visibility as it was, since nothing here sets it back to VISIBLE.
        if (time == 0) {
            mTvTestTime.setText("不限");
            mTv_test_new_minute.setVisibility(View.GONE);
        }
        mTvContent.setText(data.getContent());
        mTv_test_new_max.setText(data.getMax_score() + "");
        mTv_test_new_count.setText(data.getPage_num() + "");
        // end and test_num follow one rule: 0 shows 不限 and hides the suffix label, any other value
        // shows the number and shows the label, e.g. test_num 3 shows "3" with its label visible.
        if (data.getEnd() == 0) {
            mTv_test_new_end.setText("不限");
            mTv_test_new_end_flag.setVisibility(View.GONE);
        } else {
            mTv_test_new_end.setText(data.getEnd() + "");
            mTv_test_new_end_flag.setVisibility(View.VISIBLE);
        }
        if (data.getTest_num() == 0) {
            mTv_test_new_num.setText("不限");
            mTv_test_new_num_flag.setVisibility(View.GONE);
        } else {
            mTv_test_new_num.setText(data.getTest_num() + "");
            mTv_test_new_num_flag.setVisibility(View.VISIBLE);
        }
        mTvRule.setText(data.getRule());
        is_test = data.getIs_test();
    }

    private void showBottomDialog() {
        // Menu index 0 bookmarks course_id through the presenter with action "add"; index 1 opens
        // FeedbackActivity.
        BottomMenu.show(this, new String[]{"收藏", "反馈"}, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                switch (index) {
                    case 0:
                        mPresenter.collection(course_id, "add");
                        break;
                    case 1:
                        IntentUtils.startActivity(TestActivity.this, FeedbackActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * Receives FinishActivityEvent posts while registered; only eventType 3 acts, showing
     * examinScore in a centered dialog whose button closes it through DialogUtils.
     */
    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event) {
        if (event.eventType == 3) {
            //自定义提交成功弹窗
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_examin_score, null);
            TextView tv_examin_score = view.findViewById(R.id.tv_examin_score);
            tv_examin_score.setText(event.examinScore);
            view.findViewById(R.id.tv_examin_score_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.getInstance().exitDialog();
                }
            });
            DialogUtils.getInstance().createDialog(this, view, Gravity.CENTER, 0.6, 0.0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus keeps no reference to the destroyed activity; the check avoids an
        // error if initView never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
