/*
 * Home tab, which splits the index reply into parts: banner, notice, live, task,
 * recommendedCourses and consultation each take one list from IndexBean.DataBean, and isShowLive
 * toggles the live block. The request side declares two loads, the unread count and the float
 * button, which return through showNosee and showButtonImage.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.IndexBean;
import com.syvovan.sanyi.bean.IndexFloatButtonBean;
import com.syvovan.sanyi.bean.SQBean;

import java.util.List;

/**
 * 首页标签：轮播图、通知、直播、培训任务、推荐课程、资讯、未读数、浮标
 */
public interface IndexContract {

    interface IndexView extends BaseView {
        /**
         * Receives the whole DataBean alongside the per-part callbacks.
         */
        void freshData(int freshType, IndexBean.DataBean data);

        void showToast(String msg);

        void freshCompleted();

        void banner(List<IndexBean.DataBean.BannerListBean> bannerlist);

        void notice(List<IndexBean.DataBean.NoticeListBean> noticeListBeans);

        void isShowLive(boolean isShow);

        void live(List<IndexBean.DataBean.LiveListBean> liveList);

        /**
         * Takes the TrainTaskBean list nested inside TrainTaskListBean, not the wrapper.
         */
        void task(List<IndexBean.DataBean.TrainTaskListBean.TrainTaskBean> tasks);

        void recommendedCourses(List<IndexBean.DataBean.RecommendCourseListBean> recommendList);

        void consultation(List<IndexBean.DataBean.NewsListBean> newsList);

        /**
         * 未读消息数
         */
        void showNosee(int nosee);

        void JumpToTest(SQBean sqBean);

        void saoyisao(BaseBean baseBean);

        /**
         * 首页浮标
         */
        void showButtonImage(IndexFloatButtonBean.DataBean data);
    }

    /**
     * ApiService.getAllNoseeNumCallback returns the unread total as data {nosee}.
     */
    interface IndexImpl {
        /**
         * 未读消息数
         */
        void showRedPoint();

        /**
         * 首页浮标
         */
        void indexFloatButton();
    }
}
