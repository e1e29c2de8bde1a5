/*
 * Handles two requests for a single-chat screen: fetching a user's info by id, and SingleNodisturb
 * for a user with a given type. Each request shows loading, and every callback hides it. User info
 * is passed to freshData. The SingleNodisturb answer's code and message go to freshRefuseData.
 * Failures are not toasted here.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.ChatSingleBean;
import com.syvovan.sanyi.contract.ChatSingleContract;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

public class ChatSinglePresenter extends BasePresenter<ChatSingleContract.ChatSingleView> implements ChatSingleContract.ChatSingleImpl {

    /**
     * Does nothing unless a view is attached.
     */
    @Override
    public void requestData(String userid) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<ChatSingleBean> subscriber = new ISubscriber<ChatSingleBean>() {
                @Override
                public void code200(ChatSingleBean t) {
                    // Only the answer's data part reaches the view.
                    getView().freshData(t.getData());
                    getView().hideLoading();
                }

                @Override
                public void code300(ChatSingleBean t) {
                    // Code 300 sets LoadCompleted(true) and shows no message.
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    // The error's msg and code are not shown to the user.
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                }

                @Override
                public void success(ChatSingleBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };

            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getImUserInfo(userid), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * user_id and type are passed through unchanged.
     */
    @Override
    public void refuseMsg(String user_id, String type) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // Code 200 and code 300 both pass the answer's own code and message, so the
                    // view tells them apart by code.
                    getView().freshRefuseData(t.getCode(),t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean t) {
                    getView().freshRefuseData(t.getCode(),t.getMsg());
                    // Unlike code 200, this also sets LoadCompleted(true).
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                }

                @Override
                public void success(BaseBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };

            // Subscribed through ObservableHelper with the view's bindAutoDispose value, as in
            // requestData.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().SingleNodisturb(user_id,type), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }


}
