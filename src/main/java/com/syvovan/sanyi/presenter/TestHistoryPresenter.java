/*
 * Pages through past attempts at one test, chosen by course_id and task_id, ten per page.
 * requestData resets page on a refresh, opens the loading dialog and requests the page. The reply
 * handlers tell a refresh from load-more by looking at page, show or hide the empty view, and
 * advance page only on code200. The loading dialog and the refresh indicator are closed in success
 * or error.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.TestHistoryBean;
import com.syvovan.sanyi.contract.TestHistoryContrct;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

/**
 * Pages through the user's past attempts at one course test, 10 per page.
 */
public class TestHistoryPresenter extends BasePresenter<TestHistoryContrct.TestHistoryView> implements TestHistoryContrct.TestHistoryImpl {

    /**
     * Next page to request; back to 1 on a refresh, advanced after each code 200.
     */
    private int page = 1;

    @Override
    public void requestData(final int freshType, String course_id, String task_id) {
        if (!isViewAttached()) {
            return;
        }
        // 1 = refresh, 2 = load more
        if (freshType == FreshType.FRESH) {
            page = 1;
        }
        // Closed by hideLoading in success or error.
        getView().showLoading();

        ISubscriber<TestHistoryBean> subscriber = new ISubscriber<TestHistoryBean>() {
            @Override
            public void code200(TestHistoryBean t) {
                // The mode comes from page, not from freshType. A refresh sets page to 1, so the
                // reply is passed as FRESH and page becomes 2 for the next load-more.
                getView().freshData(page == 1 ? FreshType.FRESH : FreshType.LOAD_MORE, t.getData());
                // An empty first page shows the empty view; a page under 10 means no more data.
                if (page == 1 && t.getData().size() == 0) {
                    getView().showEmpty();
                } else {
                    // hideEmpty undoes a showEmpty from an earlier empty reply once rows arrive.
                    getView().hideEmpty();
                    getView().LoadCompleted(t.getData().size() < 10);
                }
                page += 1;
            }

            @Override
            public void code300(TestHistoryBean t) {
                // Only a code300 on the first page shows the empty view; on a later page it only
                // ends paging.
                if (page == 1) {
                    getView().showEmpty();
                }
                getView().LoadCompleted(true);
            }

            @Override
            public void error(String msg, int code) {
                getView().freshCompleted();
                getView().LoadCompleted(false);
                getView().hideLoading();
                // showError runs on every failure, a failed load-more included.
                getView().showError(msg);
                getView().showToast(msg);
            }

            @Override
            public void success(TestHistoryBean t) {
                getView().freshCompleted();
                getView().hideLoading();
            }
        };

        // The page size "10" must match the < 10 check in code200.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .getTestpaperUserListCallback(course_id, task_id, page + "", "10"), getView().bindAutoDispose())
                .subscribe(subscriber);
    }
}
