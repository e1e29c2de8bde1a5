/*
 * Displays a local PDF file whose path comes in the launching intent. The screen also shows a page
 * counter, an optional countdown in the title and a tally of seconds spent in front. initView
 * reads the extras, starts the countdown when a positive limit is given, and loads the file into
 * PDFView from the first page. onPause cancels the countdown and adds the elapsed span to
 * study_all_time, and onResume restarts both from the saved state. onDestroy may post the total as
 * a study log over EventBus.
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

import com.github.barteksc.pdfviewer.PDFView;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.HomeEvent;
import com.syvovan.sanyi.bean.StudyLogBean;
import com.syvovan.sanyi.utils.LoggerUtils;
import com.syvovan.sanyi.utils.MyCount;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PDFActivity extends BaseActivity {


    @BindView(R.id.pdf_view)
    PDFView mPdfView;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    String mFilePath;
    @BindView(R.id.image_view)
    ImageView mImageView;
    private Dialog dlg;
    private MyCount mCount;
    private int time;
    /**
     * Remaining countdown milliseconds after the last tick, zero once done; onResume rebuilds the
     * timer from it.
     */
    private long times;
    @BindView(R.id.tv_page_num)
    TextView mPageNum;
    private String course_id;
    private String task_id;
    private boolean save_study_time;
    /**
     * Epoch seconds of the latest start or resume; set in initView and again in onResume, and read
     * by onPause.
     */
    long study_time ;

    long study_all_time =0 ;//累加学习时间初始值



    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }


    @Override
    protected void createdPresenter() {

    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Set before the bundle check, so a span is measured even when there are no extras.
        study_time = System.currentTimeMillis() / 1000;
        if (bundle != null) {

            course_id = bundle.getString("course_id");
            task_id = bundle.getString("task_id");
            save_study_time = bundle.getBoolean("save_stydy_time", false);
            if (!TextUtils.isEmpty(bundle.getString("openType"))) {
                mFilePath = bundle.getString("openType");
            }
            if (!TextUtils.isEmpty(bundle.getString("title"))) {
                mHeadTitle.setText(bundle.getString("title"));
            } else {
                // This branch runs only when title is empty, so the ternary always picks "详情".
                mHeadTitle.setText(TextUtils.isEmpty(bundle.getString("title")) ? "详情" : bundle.getString("title"));
            }
            time = bundle.getInt("time", 0);
            if (time > 0) {
                mImageView.setVisibility(View.VISIBLE);
                // Limit seconds become milliseconds with a one-second step; time 600 gives 600000
                // and a title starting at 10:00.
                mCount = new MyCount(time * 1000L, 1000);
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
            // "openType" holds a file path here; if it was absent, mFilePath is null and new
            // File(null) throws.
            mPdfView.fromFile(new File(mFilePath))
                    .defaultPage(0)
                    .onPageChange((page, pageCount) -> {
                        // page is zero-based, so the first page reads "1/N".
                        mPageNum.setText(page + 1 + "/" + pageCount);
                    })
                    .onLoad(nbPages -> {
                        mPageNum.setVisibility(View.VISIBLE);
                        // The counter appears only after loading finishes and starts at 1 of
                        // nbPages, matching defaultPage(0).
                        mPageNum.setText(1 + "/" + nbPages);
                    })
                    .enableSwipe(true)
                    .load();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Posts the accumulated seconds only for a logged-in user with save_study_time set, then
        // resets the total.
        if (!TextUtils.isEmpty(PreferencesUtils.getString("USER_ID")) && save_study_time) {
            StudyLogBean studyLog = new StudyLogBean();
            studyLog.course_id = course_id;
            studyLog.task_id = task_id;
            studyLog.time = study_all_time;
            studyLog.userid = PreferencesUtils.getString("USER_ID");

            EventBus.getDefault().post(new HomeEvent(2, studyLog));

            // Because the reset comes first, the log line below prints 0.
            study_all_time = 0;
            Log.e("~~style_all_time~~~", study_all_time + "");
        }


        super.onDestroy();
        // The countdown is null-checked because it exists only when a positive limit was given or
        // onResume rebuilt it.
        if (mCount != null) {
            mCount.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        study_time = System.currentTimeMillis() / 1000;
        // Only a countdown left unfinished at the last pause is rebuilt; e.g. times 45000 restarts
        // the title at 00:45.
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
        if (mCount != null) {
            mCount.cancel();
        }

        // Adds whole seconds since study_time; resumed at 1000 and paused at 1300 adds 300.
        // onDestroy follows onPause, so the posted total includes this final span.
        study_all_time += System.currentTimeMillis() / 1000 - study_time;//时间差累加


    }

    /**
     * Renders seconds as zero-padded minutes:seconds; 59 gives "00:59" and 60 gives "01:00".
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
