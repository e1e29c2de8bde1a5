/*
 * Runs two separate requests for the home tab, each guarded by isViewAttached and bound through
 * the view's bindAutoDispose. They share no state and need no order. Each one calls freshCompleted
 * from both its error and its success handler.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.IndexBean;
import com.syvovan.sanyi.bean.IndexFloatButtonBean;
import com.syvovan.sanyi.contract.IndexContract;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

/**
 * Home tab: the unread badge and the float button. The other home blocks are loaded by the
 * fragment itself. Both requests end the pull-to-refresh, since they run on every refresh.
 */
public class IndexPresenter extends BasePresenter<IndexContract.IndexView> implements IndexContract.IndexImpl {

    /**
     * code200 shows the server's unread count. code300 shows 0, so the badge is cleared instead of
     * keeping an old count. Errors leave the badge as it is.
     */
    @Override
    public void showRedPoint() {
        if (!isViewAttached()) {
            return;
        }
        ISubscriber<IndexBean> subscriber = new ISubscriber<IndexBean>() {
            @Override
            public void code200(IndexBean t) {
                getView().showNosee(t.getData().getNosee());
            }

            @Override
            public void code300(IndexBean t) {
                getView().showNosee(0);
            }

            @Override
            public void error(String msg, int code) {
                getView().freshCompleted();
            }

            @Override
            public void success(IndexBean t) {
                getView().freshCompleted();
            }
        };

        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .getAllNoseeNumCallback(), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * Only code200 updates the button image; on code300 or an error the view keeps whatever image
     * it already shows.
     */
    @Override
    public void indexFloatButton() {
        if (!isViewAttached()) {
            return;
        }
        ISubscriber<IndexFloatButtonBean> subscriber = new ISubscriber<IndexFloatButtonBean>() {
            @Override
            public void code200(IndexFloatButtonBean t) {
                getView().showButtonImage(t.getData());
            }

            @Override
            public void code300(IndexFloatButtonBean t) {

            }

            @Override
            public void error(String msg, int code) {
                getView().freshCompleted();
            }

            @Override
            public void success(IndexFloatButtonBean t) {
                getView().freshCompleted();
            }
        };

        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .indexFloatButtonCallback(), getView().bindAutoDispose())
                .subscribe(subscriber);
    }
}
