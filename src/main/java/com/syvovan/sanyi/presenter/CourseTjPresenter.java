/*
 * Loads a paged course list from tj_get_user_course ten items at a time. The next page is tracked
 * in a field that resets on refresh and advances after each code200 response. The view is told
 * whether to replace or append, whether the list is empty, and whether load-more has reached the
 * end.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.CourseTJBean;
import com.syvovan.sanyi.contract.CourseTjContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

public class CourseTjPresenter extends BasePresenter<CourseTjContract.CourseTjView> implements CourseTjContract.CourseTjImpl{
    private int page = 1;
    @Override
    public void requestData(final int freshType) {
        if (isViewAttached()) {
            if (freshType == FreshType.FRESH) page = 1;
            //定义回调
            ISubscriber<CourseTJBean> subscriber = new ISubscriber<CourseTJBean>() {
                @Override
                public void success(CourseTJBean bean) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(bean);
                }

                @Override
                public void code200(CourseTJBean bean) {
                    // The replace-or-append choice follows page, not freshType, so any request
                    // made while page is 1 replaces the list.
                    if (page == 1) {
                        getView().freshData(FreshType.FRESH, bean.getData());
                    } else {
                        getView().freshData(FreshType.LOAD_MORE, bean.getData());
                    }
                    // The empty state appears only for an empty first page; an empty later page
                    // just appends nothing.
                    if (page == 1 && bean.getData().use_course_list.size() == 0) {
                        getView().showEmpty();
                    }
                    // A load-more page shorter than 10 marks loading as finished: 7 items gives
                    // true, while a full 10 gives false, so another page may be requested.
                    if (freshType == FreshType.LOAD_MORE) {
                        getView().LoadCompleted(bean.getData().use_course_list.size() < 10);
                    }
                    page += 1;
                    getView().freshCompleted();
                }

                @Override
                public void code300(CourseTJBean bean) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().showToast(bean.getMsg());
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            };

            // Page is sent as a string built from the field's value at call time, with a page size
            // of "10".
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .tj_get_user_course(page +"",  "10"), getView().bindAutoDispose()).subscribe(subscriber);
        }

    }
}
