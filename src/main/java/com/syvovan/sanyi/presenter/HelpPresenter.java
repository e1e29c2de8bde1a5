/*
 * Loads the help content in one request and passes its data list to the view. A loading indicator
 * shows from the start until the error or success callback hides it. code400 answers show the
 * server message as a toast, and code300 answers do nothing.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.HelpBean;
import com.syvovan.sanyi.contract.HelpContract;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

public class HelpPresenter extends BasePresenter<HelpContract.HelpView> implements HelpContract.HelpImpl {


    @Override
    public void requestData() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();

        ISubscriber<HelpBean> subscriber = new ISubscriber<HelpBean>() {
            @Override
            public void code200(HelpBean t) {
                 // Only the data reaches the view; the response message is not shown on code200.
                 getView().getData(t.getData());
            }

            @Override
            public void code300(HelpBean t) {

            }

            @Override
            public void code400(HelpBean t) {
                getView().showToast(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                getView().showToast(msg);
                getView().hideLoading();
            }

            @Override
            public void success(HelpBean t) {
                getView().hideLoading();
            }
        };
                ObservableHelper
                .getObservable(RetrofitHelper.resetRetrofit().getUserHelpCallback(), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

}
