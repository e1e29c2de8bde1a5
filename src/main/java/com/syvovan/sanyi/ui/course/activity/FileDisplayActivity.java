/*
 * Shows a document whose location comes in the launching intent inside a FileReaderView, and
 * measures how long the screen stays in front. initView reads the extras and sets the title. When
 * a positive time limit is given, it also starts a one-second countdown whose ticks rewrite the
 * title. onPause cancels the countdown and adds the visible span to study_all_time. onResume
 * rebuilds the countdown from the remaining time kept in times and starts a new span. onDestroy
 * may post the total as a study log over EventBus.
 */
package com.syvovan.sanyi.ui.course.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.HomeEvent;
import com.syvovan.sanyi.bean.StudyLogBean;
import com.syvovan.sanyi.utils.LoggerUtils;
import com.syvovan.sanyi.utils.MyCount;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.syvovan.sanyi.yds.utils.x5.FileReaderView;

import org.greenrobot.eventbus.EventBus;

public class FileDisplayActivity extends BaseActivity {


    @BindView(R.id.documentReaderView)
    FileReaderView mDocumentReaderView;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    String mFileUrl;
    @BindView(R.id.image_view)
    ImageView mImageView;
    private Dialog dlg;
    private MyCount mCount;
    /**
     * Countdown length in seconds from the "time" extra; zero or less means no countdown and no
     * image_view.
     */
    private int time;
    /**
     * Remaining countdown milliseconds as of the last tick, zero once finished; onResume rebuilds
     * the timer from it after onPause cancelled the old one.
     */
    private long times;
    private String course_id;
    private String task_id;
    private boolean save_study_time;
    /**
     * Epoch seconds of the latest resume; onPause adds the elapsed span since this value to
     * study_all_time.
     */
    long study_time = System.currentTimeMillis() / 1000;//进入时间
    /**
     * Grows by one resume-to-pause span at each onPause and is never reset here.
     */
    long study_all_time = 0;//累加学习时间


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Without extras nothing is set up: the title, the countdown and the document are all
        // skipped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            course_id=bundle.getString("course_id");
            task_id=bundle.getString("task_id");
            save_study_time=bundle.getBoolean("save_stydy_time",false);
            if (!TextUtils.isEmpty(bundle.getString("openType"))) {
                // The "openType" extra carries the document location; if it is empty, mFileUrl
                // stays null and that null is what reaches show below.
                mFileUrl = bundle.getString("openType");
            }
            if (!TextUtils.isEmpty(bundle.getString("title"))) {
                mHeadTitle.setText(bundle.getString("title"));
            }
            time = bundle.getInt("time", 0);
            if (time > 0) {
                mImageView.setVisibility(View.VISIBLE);
                // The limit becomes milliseconds with a 1000 ms step; e.g. time 90 gives 90000, so
                // the title counts down from 01:30.
                mCount = new MyCount(time * 1000L, 1000);
                mCount.setListener(new MyCount.CountDownTimerStatusListener() {
                    @Override
                    public void countDownTime(long time) {
                        mHeadTitle.setText("还有" + formatLongToTimeStr(time / 1000) + "完成");
                        LoggerUtils.e("倒计时；" + time);
                        // Saving the remaining milliseconds on every tick lets onResume continue
                        // from this point.
                        times = time;
                    }

                    @Override
                    public void finishTime() {
                        mImageView.setVisibility(View.GONE);
                        mHeadTitle.setText("已完成");
                        // Zero keeps onResume from starting another countdown after completion.
                        times = 0;
                    }
                });
                mCount.start();
            }

            LoggerUtils.e("path" + mFileUrl);
            mDocumentReaderView.show(mFileUrl);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {

        // This runs before super.onDestroy and after onPause, so study_all_time already includes
        // the last span. It is posted only when a USER_ID is stored and the save flag was passed
        // in. Event code 2 carries the StudyLogBean.
        if (!TextUtils.isEmpty(PreferencesUtils.getString("USER_ID")) && save_study_time) {
            StudyLogBean studyLog = new StudyLogBean();
            studyLog.course_id = course_id;
            studyLog.task_id = task_id;
            studyLog.time = study_all_time;
            studyLog.userid = PreferencesUtils.getString("USER_ID");

            EventBus.getDefault().post(new HomeEvent(2, studyLog));

            Log.e("~~style_all_time~~~",study_all_time + "");

        }


        super.onDestroy();

        // The reader and the countdown are stopped after super.onDestroy; both are null-checked
        // because initView may not have created a countdown.
        if (mDocumentReaderView != null) {
            mDocumentReaderView.stop();
        }
        if (mCount != null) {
            mCount.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a new visible span, replacing the value set when the field was initialised.
        study_time = System.currentTimeMillis() / 1000;
        // times is above zero only when a countdown was unfinished at the last pause, so the new
        // timer starts with the remaining milliseconds.
        if (times > 0) {
            mImageView.setVisibility(View.VISIBLE);
            mCount = new MyCount(times, 1000);
            mCount.setListener(new MyCount.CountDownTimerStatusListener() {
                @Override
                public void countDownTime(long time) {
                    mHeadTitle.setText("还有" + formatLongToTimeStr(time / 1000) + "完成");
                    LoggerUtils.e("倒计时；" + time);
                    times = time;
                }

                @Override
                public void finishTime() {
                    mImageView.setVisibility(View.GONE);
                    mHeadTitle.setText("已完成");
                    times = 0;
                }
            });
            mCount.start();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancelling freezes times at its last tick value, which onResume picks up.
        if (mCount != null) {
            mCount.cancel();
        }

        // Adds whole seconds since the last resume; resumed at 1000 and paused at 1300 adds 300.
        study_all_time+=System.currentTimeMillis() / 1000-study_time;

    }

    /**
     * Splits a second count into zero-padded minutes and seconds; 125 gives "02:05". Minutes are
     * not capped at 59, so 3725 gives "62:05".
     */
    public String formatLongToTimeStr(Long l) {
        String timeStr = null;
        long minute = 0;
        long second = 0;
        minute = l / 60;
        second = l % 60;
        timeStr = String.format("%02d:%02d", minute, second);
        return timeStr;
    }
}
