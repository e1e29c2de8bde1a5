/*
 * Serves another user's profile screen: it loads that user's info by uid, follows or unfollows the
 * user, and adds the user to the blacklist. The first two actions report to the view through
 * getView(). The blacklist answer is shown with a global toast and, on code200, also broadcast as
 * an app-wide event. Every request is bound to the view's auto-dispose and skipped when no view is
 * attached.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.PersonBean;
import com.syvovan.sanyi.contract.PersonContract;
import com.syvovan.sanyi.event.BroadCast;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.utils.ToastUtils;

public class FindMyPresenter extends BasePresenter<PersonContract.PersonView> {

    /**
     * 获取个人信息
     */
    public void requestData(String uid) {
        if (!isViewAttached()) {
            return;
        }
        ISubscriber<PersonBean> subscriber = new ISubscriber<PersonBean>() {
            @Override
            public void code200(PersonBean t) {
                // LoadCompleted(true) also runs in error and success. Only code300, which just
                // shows a toast, leaves it out.
                getView().request(t.getData());
                getView().LoadCompleted(true);
            }

            @Override
            public void code300(PersonBean t) {
                getView().showToast(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                getView().hideLoading();
                getView().showToast(msg);
                getView().LoadCompleted(true);
            }

            @Override
            public void success(PersonBean t) {
                getView().hideLoading();
                getView().onSuccess(t);
                getView().LoadCompleted(true);
            }
        };

        ObservableHelper.
                getObservable(RetrofitHelper.resetRetrofit().getFindUserInfoCallback(uid),
                        getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * 关注/取消关注
     */
    public void addFindFans(String follow_userid, final String like) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                // "add" maps to "1" and any other like value maps to "0" for the view's follow
                // state.
                getView().addFindFans("add".equals(like)?"1":"0");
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
                getView().showToast(msg);
            }

            @Override
            public void success(BaseBean t) {
                getView().hideLoading();
                getView().onSuccess(t);
            }
        };

        ObservableHelper.
                getObservable(RetrofitHelper.resetRetrofit().addFindFansCallback(follow_userid, like),
                        getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * type is passed to the server unchanged. This method shows no loading indicator and reports
     * through ToastUtils instead of the view.
     */
    public void addBlacklist(String black_uid, String type) {

        if (!isViewAttached()) {
            return;
        }
        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                ToastUtils.showShort(t.getMsg());
                // Listeners must match this exact key string, spelling included, to react to a
                // successful blacklist add.
                BroadCast.getInstance().sendEmptyMsg("add_balck_list_success");
            }

            @Override
            public void code300(BaseBean t) {

            }

            @Override
            public void error(String msg, int code) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void success(BaseBean t) {

            }
        };
        ObservableHelper
                .getObservable(RetrofitHelper.resetRetrofit().addBlacklist(black_uid, type), getView().bindAutoDispose())
                .subscribe(subscriber);
    }


}
