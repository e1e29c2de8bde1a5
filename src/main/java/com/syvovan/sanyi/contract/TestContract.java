/*
 * Exam intro page for course and offline tests: requestData loads by course and task ids, and
 * fromOff loads by offline, shift and test ids. Both replies are TestDataBean, which reaches
 * freshData.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.TestDataBean;

/**
 * 考试说明页（课程考试与线下考试）
 */
public interface TestContract {

    interface TestView extends BaseView {
        void showContent();

        void showError(String msg);

        void showEmptyLoading();

        void showToast(String msg);

        void createdTitle(String title);

        void freshData(TestDataBean.DataBean data);
    }

    interface TestImpl {
        void requestData(String course_id, String task_id);

        void fromOff(String off_id, String shift_id, String test_id);

        /**
         * ApiService.courseCollectionCallback takes add or del as type.
         */
        void collection(String course_id, String type);
    }
}
