/*
 * Paged attempts at one course test, keyed by course and task ids; each TestHistoryBean.DataBean
 * id is the result id that reopens an attempt.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.TestHistoryBean;

import java.util.List;

/**
 * 考试记录（分页）
 */
public interface TestHistoryContrct {

    interface TestHistoryView extends BaseView {
        void createdTitle(String title);

        /**
         * freshType 1 替换列表，2 追加到列表后
         */
        void freshData(int freshType, List<TestHistoryBean.DataBean> data);

        void hideEmpty();

        void freshCompleted();

        void showContent();

        void showError(String msg);

        void showToast(String msg);

        void showEmptyLoading();
    }

    interface TestHistoryImpl {
        /**
         * ApiService.getTestpaperUserListCallback takes the same course and task ids plus page and
         * limit.
         */
        void requestData(int freshType, String course_id, String task_id);
    }
}
