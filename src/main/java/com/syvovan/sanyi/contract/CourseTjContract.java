/*
 * Paged learning statistics of the user's courses: requestData(freshType) fills freshData with a
 * whole DataBean rather than a list.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.CourseTJBean;

/**
 * 学习统计：用户的课程（分页）
 */
public interface CourseTjContract {

    interface CourseTjView extends BaseView {
        /**
         * freshType 1 替换列表，2 追加到列表后
         */
        void freshData(int freshType, CourseTJBean.DataBean data);

        void freshCompleted();

        void showToast(String msg);
    }

    interface CourseTjImpl {
        void requestData(int freshType);
    }
}
