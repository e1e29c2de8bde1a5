/*
 * Test paper screen for both course tests and offline tests. Papers still to answer arrive through
 * createdData, and answered papers arrive through createdHistoryData. Submitting either kind ends
 * in submited with the score. Three TimeTask methods create, start and stop the paper's timer.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.GetTestPaperBean;
import com.syvovan.sanyi.bean.TestPaperBean;

/**
 * 试卷：课程考试与线下考试的试题、作答记录与提交
 */
public interface CoursePaperContract {

    interface CoursePaperView extends BaseView {
        /**
         * 待作答的试卷
         */
        void createdData(GetTestPaperBean.DataBean data);

        /**
         * 已作答的试卷（查看记录）
         */
        void createdHistoryData(TestPaperBean.DataBean data);

        /**
         * 提交成功，参数为得分
         */
        void submited(String score);

        void showToast(String msg);
    }

    interface CoursePaperImpl {
        void createdTimeTask();

        void startTimeTask();

        void stopTimeTask();

        void requestCourseData(String course_id, String task_id);

        /**
         * Offline papers are keyed by test, offline and shift ids rather than by course and task.
         */
        void requestOfflineData(String test_id, String offlid, String shift_id);

        void requestHistoryData(String resultid);

        void requestOfflineHistoryData(String off_id, String shift_id, String test_id);

        /**
         * Course submissions carry course and task ids that submitOfflineAnswer does not.
         */
        void submitCourseAnswer(String answer, String course_id, String task_id, String result_id, String test_id);

        void submitOfflineAnswer(String answer, String result_id, String test_id);

        /**
         * Uses the same resultid key as requestHistoryData, but reads training-test records.
         */
        void requestPeixunHistoryData(String resultid);
    }
}
