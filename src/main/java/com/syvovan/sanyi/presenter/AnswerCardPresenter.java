/*
 * Submits a test paper's answers, either for a course task or offline, and reports the outcome to
 * the attached view. Each submit shows loading, builds an ISubscriber whose four callbacks each
 * hide loading, and subscribes it to the Retrofit call. The call goes through ObservableHelper
 * together with the view's bindAutoDispose value.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.contract.AnswerCardContract;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

public class AnswerCardPresenter extends BasePresenter<AnswerCardContract.AnswerCardView> implements AnswerCardContract.AnswerCardImpl {


    @Override
    public void submitAnswer(String answer, String course_id, String task_id, String result_id, String result_list_id, String test_id) {

    }

    /**
     * If no view is attached, nothing is sent and no loading shows.
     */
    public void submitCourseAnswer(String answer, String course_id, String task_id, String result_id, String test_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // A code 200 answer hands its score to the view's go.
                    getView().go(t.getScore());
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean t) {
                    // LoadCompleted(true) is set before the server message is toasted.
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    // Shows a fixed failure text; msg and code are not shown.
                    getView().showToast("提交失败");
                }

                @Override
                public void success(BaseBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };

            // Sends all five ids with the answer string, in this order.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().setUserTestpaperCallback(answer, course_id, task_id, result_id, test_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }


    /**
     * Same handling as the course submit, but only the result and test ids go with the answers.
     */
    public void submitOfflineAnswer(String answer, String result_id, String test_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    getView().go(t.getScore());
                    getView().hideLoading();

                }

                @Override
                public void code300(BaseBean t) {
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast("提交失败");
                }

                @Override
                public void success(BaseBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().setOfflineUserTestpaperCallback(answer, result_id, test_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }


}
