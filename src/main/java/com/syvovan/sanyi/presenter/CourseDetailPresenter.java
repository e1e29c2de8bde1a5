/*
 * Drives the course detail screen. Each public method first checks that a view is attached, then
 * builds an ISubscriber whose handlers push results or messages into that view, and subscribes it
 * to one Retrofit call wrapped by ObservableHelper with the view's bindAutoDispose. The only
 * shared state is commentPage, which requestCommentData resets on a refresh and advances after
 * each code 200. A load more reuses whatever page the last success left. Like and collect handlers
 * report a flag string "1" or "0" to the view, and a posted comment makes the view reload its
 * data.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.CommentBean;
import com.syvovan.sanyi.bean.CourseDetailBean;
import com.syvovan.sanyi.bean.ShareImgBean;
import com.syvovan.sanyi.contract.CourseDetailContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

import java.util.ArrayList;

/**
 * Course detail: the course with its tasks, its comments (10 per page), the share image, likes,
 * collecting, commenting and the appraisal after finishing.
 */
public class CourseDetailPresenter extends BasePresenter<CourseDetailContract.CourseDetailView> implements CourseDetailContract.CourseDetailImpl {

    /**
     * 评论属于课程
     */
    private static final String REVIEW_TYPE = "course";

    /**
     * Next comment page to request; back to 1 on a refresh, advanced after each code 200.
     */
    private int commentPage = 1;

    /**
     * Loads the course once. freshType is not used to pick the request; it is only handed back
     * with the data to freshData. The loading indicator shown below is hidden only by error and
     * success, not by code200 or code300.
     */
    @Override
    public void requestData(final int freshType, String course_id) {
        // Each handler calls getView() with no null check, so without an attached view nothing is
        // requested.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();

        ISubscriber<CourseDetailBean> subscriber = new ISubscriber<CourseDetailBean>() {
            @Override
            public void code200(CourseDetailBean t) {
                getView().freshData(freshType, t.getData());
            }

            @Override
            public void code300(CourseDetailBean t) {
                getView().showToast(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                getView().freshCompleted();
                getView().hideLoading();
                getView().showToast(msg);
            }

            @Override
            public void success(CourseDetailBean t) {
                getView().freshCompleted();
                getView().hideLoading();
            }
        };

        // A new Retrofit is taken from resetRetrofit for this call, as in every request in this
        // class.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .getCourseMessageCallback(course_id), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * Fetches comments 10 per page. Example: after two code 200 pages commentPage is 3, so a load
     * more asks for page 3, while a refresh asks for page 1 again.
     */
    @Override
    public void requestCommentData(final int freshType, String course_id) {
        if (!isViewAttached()) {
            return;
        }
        // 1 = refresh, 2 = load more
        if (freshType == FreshType.FRESH) {
            commentPage = 1;
        }
        // The page this request asks for decides replace or append and the page after it, whatever loads overlap it.
        final int page = commentPage;

        ISubscriber<CommentBean> subscriber = new ISubscriber<CommentBean>() {
            @Override
            public void code200(CommentBean t) {
                // The mode comes from the captured page, not from freshType, so a load more that
                // asks for page 1 still replaces the list.
                getView().freshCommentData(page == 1 ? FreshType.FRESH : FreshType.LOAD_MORE, t.getData());
                // A page under 10 means no more comments.
                getView().LoadCompleted(t.getData().size() < 10);
                // Set from the captured page rather than incremented, so two overlapping responses
                // for page 2 both leave commentPage at 3.
                commentPage = page + 1;
            }

            /**
             * No comments: the list still gets its header row on a first page.
             */
            @Override
            public void code300(CommentBean t) {
                getView().freshCommentData(page == 1 ? FreshType.FRESH : FreshType.LOAD_MORE, new ArrayList<CommentBean.DataBean>());
                // commentPage is left as it is here; true tells the view that nothing more will
                // load.
                getView().LoadCompleted(true);
            }

            @Override
            public void error(String msg, int code) {
                getView().freshCompleted();
                // false keeps load more open, and because the page was not advanced, a retry asks
                // for the same page.
                getView().LoadCompleted(false);
                getView().showToast(msg);
            }

            @Override
            public void success(CommentBean t) {
                getView().freshCompleted();
            }
        };

        // commentPage still equals page here, since nothing changes it between the capture and
        // this call.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .getReviewListCallback(course_id, REVIEW_TYPE, commentPage + "", "10"), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * Fetches the share image for type. Only code200 has an effect, so any other outcome, errors
     * included, is silent and no loading indicator is involved.
     */
    @Override
    public void requestShareBitmap(String type) {
        if (!isViewAttached()) {
            return;
        }
        ISubscriber<ShareImgBean> subscriber = new ISubscriber<ShareImgBean>() {
            @Override
            public void code200(ShareImgBean t) {
                getView().shareImageData(t.getData());
            }

            @Override
            public void code300(ShareImgBean t) {

            }

            @Override
            public void error(String msg, int code) {

            }

            @Override
            public void success(ShareImgBean t) {

            }
        };

        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .getSearchimgCallback(type), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * like is like or cancel; the view gets "1" after a like and "0" after a cancel.
     */
    @Override
    public void setLike(String course_id, final String like) {
        if (!isViewAttached()) {
            return;
        }
        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                // The flag comes from the requested action, not from the response: "like" gives
                // "1" and anything else gives "0". On code300 or an error the view keeps its old
                // like state.
                getView().setLike("like".equals(like) ? "1" : "0");
            }

            @Override
            public void code300(BaseBean t) {
                getView().showToast(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                getView().showToast(msg);
            }

            @Override
            public void success(BaseBean t) {

            }
        };

        // Likes show no loading indicator, so success has nothing to hide.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .addCourseLikeCallback(course_id, like), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * like is like or cancel; position is passed back so the view updates that comment.
     */
    @Override
    public void setCommentLike(String review_id, final int position, final String like) {
        if (!isViewAttached()) {
            return;
        }
        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                // Same mapping as setLike; position is returned unchanged so the view updates just
                // that comment.
                getView().setCommentLike("like".equals(like) ? "1" : "0", position);
            }

            @Override
            public void code300(BaseBean t) {
                getView().showToast(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                getView().showToast(msg);
            }

            @Override
            public void success(BaseBean t) {

            }
        };

        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .likeReviewCallback(review_id, like), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * type is add or del; the view gets "1" after add and "0" after del.
     */
    @Override
    public void collect(String course_id, final String type) {
        if (!isViewAttached()) {
            return;
        }
        // Unlike likes, collecting shows loading, which error or success hides.
        getView().showLoading();

        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                // Only "add" maps to "1"; "del" or any other type maps to "0".
                getView().changeCollection("add".equals(type) ? "1" : "0");
                getView().showToast(t.getMsg());
            }

            @Override
            public void code300(BaseBean t) {
                getView().showToast(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                getView().hideLoading();
                getView().showToast(msg);
            }

            @Override
            public void success(BaseBean t) {
                getView().hideLoading();
            }
        };

        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .courseCollectionCallback(course_id, type), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * review_id "0" comments on the course, any other id replies to that comment. After sending,
     * the view reloads the course and its comments.
     */
    @Override
    public void sendReview(String course_id, String review_id, String content, int position) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();

        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                getView().showToast(t.getMsg());
                // The view reloads the course and its comments, so the new comment or reply shows
                // up.
                getView().toRefreshData();
            }

            @Override
            public void code300(BaseBean t) {
                getView().showToast(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                getView().hideLoading();
                getView().showToast(msg);
            }

            @Override
            public void success(BaseBean t) {
                getView().hideLoading();
            }
        };

        // REVIEW_TYPE is the same type used when listing the comments, so a new comment lands in
        // the list this screen reloads.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .addReviewCallback(course_id, review_id, content, REVIEW_TYPE), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * likeType is like or notlike.
     */
    @Override
    public void sendAppraise(String course_id, String content, String likeType) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();

        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                getView().showToast(t.getMsg());
                // The view is told about success only on code200; code300 and errors only toast.
                getView().sendAppraiseSuccess();
            }

            @Override
            public void code300(BaseBean t) {
                getView().showToast(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                getView().hideLoading();
                getView().showToast(msg);
            }

            @Override
            public void success(BaseBean t) {
                getView().hideLoading();
            }
        };

        // likeType is sent as given; appraisals get no "1" or "0" mapping.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .courseAppraiseCallback(course_id, content, likeType), getView().bindAutoDispose())
                .subscribe(subscriber);
    }
}
