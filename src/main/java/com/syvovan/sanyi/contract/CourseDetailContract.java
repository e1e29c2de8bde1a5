/*
 * Course detail page: the detail with its tasks, paged comments, likes on the course and on
 * comments, favourites, share images and a closing appraisal. Most request methods have a view
 * callback of the same or a related name: setLike, setCommentLike, collect with changeCollection,
 * sendAppraise with sendAppraiseSuccess. The view reports states as "1" strings, while the request
 * side sends words such as like, cancel, add or del.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.CommentBean;
import com.syvovan.sanyi.bean.CourseDetailBean;
import com.syvovan.sanyi.bean.ShareImgBean;

import java.util.List;

/**
 * 课程详情：详情、任务、评论、点赞、收藏、分享、评价
 */
public interface CourseDetailContract {

    interface CourseDetailView extends BaseView {
        void showToast(String msg);

        void createdTitle(String title);

        void freshData(int freshType, CourseDetailBean.DataBean data);

        void shareImageData(List<ShareImgBean.DataBean> beanList);

        /**
         * freshType 1 替换评论列表，2 追加到列表后
         */
        void freshCommentData(int freshType, List<CommentBean.DataBean> data);

        void freshCompleted();

        /**
         * 课程点赞状态，"1" 为已点赞
         */
        void setLike(String like);

        /**
         * 第 position 条评论的点赞状态，"1" 为已点赞
         */
        void setCommentLike(String like, int position);

        void toRefreshData();

        /**
         * 收藏状态，"1" 为已收藏
         */
        void changeCollection(String type);

        void sendAppraiseSuccess();
    }

    interface CourseDetailImpl {
        void requestData(int freshType, String course_id);

        void requestCommentData(int freshType, String course_id);

        void requestShareBitmap(String type);

        /**
         * ApiService.addCourseLikeCallback accepts like or cancel here.
         */
        void setLike(String course_id, String like);

        void setCommentLike(String review_id, int position, String like);

        /**
         * ApiService.courseCollectionCallback takes add or del as type.
         */
        void collect(String course_id, String type);

        /**
         * In ApiService.addReviewCallback, review_id 0 posts a comment on the course, and any
         * other id replies to that comment.
         */
        void sendReview(String course_id, String review_id, String content, int position);

        /**
         * ApiService.courseAppraiseCallback takes like or notlike as like_type.
         */
        void sendAppraise(String course_id, String content, String likeType);
    }
}
