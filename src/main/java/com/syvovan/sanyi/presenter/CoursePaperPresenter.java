/*
 * Loads test papers and submits answers for the paper screen. Each request method first checks
 * that a view is attached and shows loading. It then builds an ISubscriber whose four callbacks
 * route the response to the view, and subscribes it to a RetrofitHelper.resetRetrofit() call
 * wrapped by ObservableHelper together with the view's bindAutoDispose() result. Paper loaders
 * hand their data to createdData and history loaders to createdHistoryData. Both submit methods
 * hand the returned score to submited. In every method, code300 and error both finish load-more
 * with true, hide loading and show a toast.
 */
package com.syvovan.sanyi.presenter;

import android.util.Log;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.GetTestPaperBean;
import com.syvovan.sanyi.bean.TestPaperBean;
import com.syvovan.sanyi.contract.CoursePaperContract;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so each request stands alone and overlapping calls share no state; every
 * callback reads the view afresh through getView().
 */
public class CoursePaperPresenter extends BasePresenter<CoursePaperContract.CoursePaperView> implements CoursePaperContract.CoursePaperImpl {

    @Override
    public void createdTimeTask() {

    }

    @Override
    public void startTimeTask() {

    }

    @Override
    public void stopTimeTask() {

    }

    @Override
    public void requestCourseData(String course_id,String task_id) {
        // Logs both identifiers before the attach check, so this line appears even when no request
        // is made.
        Log.i("Simon", "requestCourseData = "+course_id +" - "+task_id);
        // Without an attached view nothing happens here: no loading indicator, no request and no
        // callback.
        if (isViewAttached()) {
            getView().showLoading();
            //定义回调
            ISubscriber<GetTestPaperBean> subscriber = new ISubscriber<GetTestPaperBean>() {
                @Override
                public void success(GetTestPaperBean bean) {
                    getView().hideLoading();
                    getView().onSuccess(bean);
                }

                @Override
                public void code200(GetTestPaperBean bean) {
                    // Builds one flag per question list, in the order single choice, choice,
                    // determine, fill, each true when that list holds at least one item; a paper
                    // with 3 single-choice and 0 fill questions gives true first and false last.
                    // getData() and all four lists are read without null checks, so a response
                    // missing any of them throws here.
                    List<Boolean> tabString = new ArrayList<>();
                    tabString.add(bean.getData().getSingle_choice_qu().size()>0);
                    tabString.add(bean.getData().getChoice_qu().size()>0);
                    tabString.add(bean.getData().getDetermine_qu().size()>0);
                    tabString.add(bean.getData().getFill_qu().size()>0);
                    // The whole data object goes to the view, and loading is hidden only
                    // afterwards.
                    getView().createdData(bean.getData());
                    getView().hideLoading();

                }

                @Override
                public void code300(GetTestPaperBean bean) {
                    // Ends load-more with true and shows the message text carried in the response
                    // bean.
                    getView().LoadCompleted(true);
                    getView().showToast(bean.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    // Follows the same steps as code300, but the toast shows the msg argument, and
                    // the code argument is not used.
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);

                }
            };

            // Sends course_id and task_id in the order received, passing the view's
            // bindAutoDispose() result along with the call.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .getTestCallback(course_id,task_id), getView().bindAutoDispose()).subscribe(subscriber);
        }

    }
    @Override
    public void requestOfflineData(String test_id,String offlid,String shift_id) {
        // Same guard, callbacks and view calls as requestCourseData; only the endpoint and its
        // parameters differ.
        if (isViewAttached()) {
            getView().showLoading();
            //定义回调
            ISubscriber<GetTestPaperBean> subscriber = new ISubscriber<GetTestPaperBean>() {
                @Override
                public void success(GetTestPaperBean bean) {
                    getView().hideLoading();
                    getView().onSuccess(bean);
                }

                @Override
                public void code200(GetTestPaperBean bean) {
                    List<Boolean> tabString = new ArrayList<>();
                    tabString.add(bean.getData().getSingle_choice_qu().size()>0);
                    tabString.add(bean.getData().getChoice_qu().size()>0);
                    tabString.add(bean.getData().getDetermine_qu().size()>0);
                    tabString.add(bean.getData().getFill_qu().size()>0);
                    getView().createdData(bean.getData());
                    getView().hideLoading();

                }

                @Override
                public void code300(GetTestPaperBean bean) {
                    getView().LoadCompleted(true);
                    getView().showToast(bean.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);

                }
            };

            // The endpoint takes offlid and shift_id before test_id, while this method receives
            // test_id first, so the arguments are reordered here; keeping the method's order would
            // send the ids to the wrong parameters.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .getSkillsTestpaerCallback(offlid,shift_id,test_id), getView().bindAutoDispose()).subscribe(subscriber);
        }

    }

    @Override
    public void requestHistoryData(String resultid) {
        // Loads a finished paper identified by resultid; the response is a TestPaperBean rather
        // than a GetTestPaperBean.
        if (isViewAttached()) {
            getView().showLoading();
            //定义回调
            ISubscriber<TestPaperBean> subscriber = new ISubscriber<TestPaperBean>() {
                @Override
                public void success(TestPaperBean bean) {
                    getView().hideLoading();
                    getView().onSuccess(bean);
                }

                @Override
                public void code200(TestPaperBean bean) {
                    // Builds the same four non-empty flags as the paper loaders, read through
                    // TestPaperBean's own list getters and again without null checks.
                    List<Boolean> tabString = new ArrayList<>();
                    tabString.add(bean.getData().getSingle_choice().size()>0);
                    tabString.add(bean.getData().getChoice().size()>0);
                    tabString.add(bean.getData().getDetermine().size()>0);
                    tabString.add(bean.getData().getFill().size()>0);
                    // History data goes to createdHistoryData rather than createdData.
                    getView().createdHistoryData(bean.getData());
                    getView().hideLoading();

                }

                @Override
                public void code300(TestPaperBean bean) {
                    getView().LoadCompleted(true);
                    getView().showToast(bean.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);

                }
            };

            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .getHistoryCallback(resultid), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    @Override
    public void requestOfflineHistoryData(String off_id, String shift_id, String test_id) {
        // Offline counterpart of requestHistoryData, with the same TestPaperBean handling and the
        // same hand-off to createdHistoryData.
        if (isViewAttached()) {
            getView().showLoading();
            //定义回调
            ISubscriber<TestPaperBean> subscriber = new ISubscriber<TestPaperBean>() {
                @Override
                public void success(TestPaperBean bean) {
                    getView().hideLoading();
                    getView().onSuccess(bean);
                }

                @Override
                public void code200(TestPaperBean bean) {
                    List<Boolean> tabString = new ArrayList<>();
                    tabString.add(bean.getData().getSingle_choice().size()>0);
                    tabString.add(bean.getData().getChoice().size()>0);
                    tabString.add(bean.getData().getDetermine().size()>0);
                    tabString.add(bean.getData().getFill().size()>0);
                    getView().createdHistoryData(bean.getData());
                    getView().hideLoading();

                }

                @Override
                public void code300(TestPaperBean bean) {
                    getView().LoadCompleted(true);
                    getView().showToast(bean.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);

                }
            };

            // Unlike requestOfflineData, the three ids are passed in the same order this method
            // receives them.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .getoffTestListOneCallback(off_id,shift_id,test_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    @Override
    public void submitCourseAnswer(String answer, String course_id, String task_id, String result_id, String test_id) {
        // Sends an answer string with the course, task, result and test ids; the response is a
        // plain BaseBean with no paper data.
        if (isViewAttached()) {
            getView().showLoading();
            //定义回调
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void success(BaseBean bean) {
                    getView().hideLoading();
                    getView().onSuccess(bean);
                }

                @Override
                public void code200(BaseBean bean) {
                    // On code200 the score from the response goes to the view's submited callback
                    // before loading is hidden.
                    getView().submited(bean.getScore());
                    getView().hideLoading();

                }

                @Override
                public void code300(BaseBean bean) {
                    getView().LoadCompleted(true);
                    getView().showToast(bean.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);

                }
            };
            // Logs the full answer and all four ids just before the request is sent.
            Log.i("Simon", "answer0 = "+answer + " course_id "+course_id+" task_id "+task_id+
                    " result_id "+result_id + " test_id "+test_id);
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .setUserTestpaperCallback(answer,course_id,task_id,result_id, test_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    @Override
    public void submitOfflineAnswer(String answer, String result_id, String test_id) {
        // The offline submit carries only the answer, result_id and test_id; its callbacks match
        // those of submitCourseAnswer.
        if (isViewAttached()) {
            getView().showLoading();
            //定义回调
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void success(BaseBean bean) {
                    getView().hideLoading();
                    getView().onSuccess(bean);
                }

                @Override
                public void code200(BaseBean bean) {
                    getView().submited(bean.getScore());
                    getView().hideLoading();

                }

                @Override
                public void code300(BaseBean bean) {
                    getView().LoadCompleted(true);
                    getView().showToast(bean.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);

                }
            };

            // Passes answer, result_id and test_id to the offline submit endpoint in the order
            // received.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .setOfflineUserTestpaperCallback(answer,result_id, test_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    @Override
    public void requestPeixunHistoryData(String resultid) {
        // Same flow as requestHistoryData, but the result is fetched through
        // getPeixunHistoryCallback.
        if (isViewAttached()) {
            getView().showLoading();
            //定义回调
            ISubscriber<TestPaperBean> subscriber = new ISubscriber<TestPaperBean>() {
                @Override
                public void success(TestPaperBean bean) {
                    getView().hideLoading();
                    getView().onSuccess(bean);
                }

                @Override
                public void code200(TestPaperBean bean) {
                    List<Boolean> tabString = new ArrayList<>();
                    tabString.add(bean.getData().getSingle_choice().size()>0);
                    tabString.add(bean.getData().getChoice().size()>0);
                    tabString.add(bean.getData().getDetermine().size()>0);
                    tabString.add(bean.getData().getFill().size()>0);
                    getView().createdHistoryData(bean.getData());
                    getView().hideLoading();

                }

                @Override
                public void code300(TestPaperBean bean) {
                    getView().LoadCompleted(true);
                    getView().showToast(bean.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);

                }
            };

            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .getPeixunHistoryCallback(resultid), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

}
