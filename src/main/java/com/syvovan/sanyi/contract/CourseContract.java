/*
 * Course list with search, tag filter, sort order and paging. createdShaixuanData and
 * createdPaiXuData produce the filter tags and sort options that reach the view through
 * syncShuaiXuanData and syncPaixuData. requestData sends the chosen search, tags and order
 * together.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.CourseBean;
import com.syvovan.sanyi.bean.CustomerBean;
import com.syvovan.sanyi.bean.DrogBean;

import java.util.List;

/**
 * 课程列表：搜索、筛选、排序、分页
 */
public interface CourseContract {

    interface CourseView extends BaseView {
        /**
         * showContent, showError and showEmptyLoading switch the page between its content, error
         * and loading states.
         */
        void showContent();

        void showError(String msg);

        void showEmptyLoading();

        void clearShaiXuanStatus();

        void clearPaiXuStatus();

        void showToast(String msg);

        /**
         * freshType 1 替换列表，2 追加到列表后
         */
        void freshData(int freshType, List<CourseBean.DataBean> list);

        void freshCompleted();

        /**
         * 排序选项
         */
        void syncPaixuData(List<DrogBean> paixuList);

        /**
         * 筛选标签
         */
        void syncShuaiXuanData(List<CustomerBean.DataBean> shuaixuanList);
    }

    interface CourseImpl {
        /**
         * Same fields as ApiService.courseListCallback, where is_broadcast 1 restricts the list to
         * live courses.
         */
        void requestData(int freshType, String search, String tags, String order, int is_broadcast);

        void createdShaixuanData();

        void createdPaiXuData();
    }
}
