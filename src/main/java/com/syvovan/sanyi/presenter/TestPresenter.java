/*
 * Loads the cover page of a test and adds or removes the course as a collected item. requestData
 * and fromOff differ only in the Retrofit call they build: one finds a course test by course and
 * task id, the other an offline test by offline, shift and test id. Both go through
 * requestTestData, so the view gets the same loading, content, empty and error sequence either
 * way. collection sends the add or del request and shows the server's message.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.TestDataBean;
import com.syvovan.sanyi.contract.TestContract;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

import io.reactivex.Observable;

/**
 * Loads a test's cover page, for a course test or an offline test, and collects the course.
 */
public class TestPresenter extends BasePresenter<TestContract.TestView> implements TestContract.TestImpl {

    @Override
    public void requestData(String course_id, String task_id) {
        requestTestData(RetrofitHelper.resetRetrofit().testpaperInfoCallback(course_id, task_id));
    }

    @Override
    public void fromOff(String off_id, String shift_id, String test_id) {
        requestTestData(RetrofitHelper.resetRetrofit().getOfflineTestMessageCallback(off_id, shift_id, test_id));
    }

    /**
     * Both modes answer in the same shape and fill the page the same way.
     */
    private void requestTestData(Observable<TestDataBean> observable) {
        if (!isViewAttached()) {
            return;
        }
        // The loading dialog opened here is closed in success or error, not in code200 or code300.
        getView().showLoading();

        ISubscriber<TestDataBean> subscriber = new ISubscriber<TestDataBean>() {
            @Override
            public void code200(TestDataBean t) {
                getView().showContent();
                getView().freshData(t.getData());
            }

            @Override
            public void code300(TestDataBean t) {
                // code300 leaves no data on the page: it shows the empty layout and the server's
                // message.
                getView().showEmpty();
                getView().showToast(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                // A failure shows both the error layout and a toast with the same message.
                getView().hideLoading();
                getView().showError(msg);
                getView().showToast(msg);
            }

            @Override
            public void success(TestDataBean t) {
                getView().hideLoading();
            }
        };

        ObservableHelper.getObservable(observable, getView().bindAutoDispose()).subscribe(subscriber);
    }

    /**
     * type is add or del.
     */
    @Override
    public void collection(String course_id, String type) {
        if (!isViewAttached()) {
            return;
        }
        // As with the test data, only success or error hides this dialog.
        getView().showLoading();

        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                // code200 and code300 both only toast the server message and report nothing else
                // to the view, so the view must track the collected state itself.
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
}
