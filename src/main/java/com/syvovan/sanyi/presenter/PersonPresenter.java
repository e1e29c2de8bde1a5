/*
 * Drives the personal page. It loads the user's profile, the unread-message count and the list of
 * rule pages, records the daily check-in, uploads an avatar image, and saves the avatar URL
 * together with the signature. Each method returns early when no view is attached. Otherwise it
 * builds an ISubscriber whose code200, code300 and error handlers turn the reply into view calls,
 * and subscribes it to one Retrofit call through ObservableHelper with the view's bindAutoDispose.
 * Changing the avatar is two steps: uploadImage hands the URL to callbackPicUrl, then
 * editHeadimgCont saves it. The presenter keeps no state between these calls, so the view must
 * carry the URL across.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.IndexBean;
import com.syvovan.sanyi.bean.PersonBean;
import com.syvovan.sanyi.bean.RuleListBean;
import com.syvovan.sanyi.bean.UpHeadRespBean;
import com.syvovan.sanyi.contract.PersonContract;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

import java.io.File;

/**
 * 我的：个人资料、未读消息数、规则列表、签到、上传头像、修改头像与签名
 */
public class PersonPresenter extends BasePresenter<PersonContract.PersonView> implements PersonContract.PersonImpl {

    /**
     * 获取自己的资料
     */
    @Override
    public void requestData() {
        if (!isViewAttached()) {
            return;
        }
        // code200, code300 and error each call LoadCompleted(true), so the refresh indicator stops
        // whether the profile loaded, the server refused it or the call failed.
        ISubscriber<PersonBean> subscriber = new ISubscriber<PersonBean>() {
            @Override
            public void code200(PersonBean t) {
                getView().request(t.getData());
                getView().LoadCompleted(true);
            }

            @Override
            public void code300(PersonBean t) {
                getView().showToast(t.getMsg());
                getView().LoadCompleted(true);
            }

            @Override
            public void error(String msg, int code) {
                getView().showToast(msg);
                getView().LoadCompleted(true);
            }

            @Override
            public void success(PersonBean t) {
                // The raw bean is also forwarded to onSuccess.
                getView().onSuccess(t);
            }
        };
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getUserInfoCallback(),
                getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * 未读消息总数，交给 showNosee
     */
    @Override
    public void showRedPoint() {
        if (!isViewAttached()) {
            return;
        }
        ISubscriber<IndexBean> subscriber = new ISubscriber<IndexBean>() {
            @Override
            public void code200(IndexBean t) {
                // The count is read from the data object. On code300 the view is given 0 instead.
                getView().showNosee(t.getData().getNosee());
            }

            @Override
            public void code300(IndexBean t) {
                getView().showNosee(0);
            }

            // A failed request leaves the current count on screen and shows nothing.
            @Override
            public void error(String msg, int code) {

            }

            @Override
            public void success(IndexBean t) {

            }
        };
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getAllNoseeNumCallback(),
                getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * 学分、积分、集赞、排行榜等规则页（名称与地址）
     */
    @Override
    public void getRule() {
        if (!isViewAttached()) {
            return;
        }
        // Only code200 updates the view; after code300 or an error the rule list is left as it
        // was.
        ISubscriber<RuleListBean> subscriber = new ISubscriber<RuleListBean>() {
            @Override
            public void code200(RuleListBean t) {
                getView().getRule(t.getData());
            }

            @Override
            public void code300(RuleListBean t) {

            }

            @Override
            public void error(String msg, int code) {

            }

            @Override
            public void success(RuleListBean t) {

            }
        };
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getRuleListCallback(),
                getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * 每日签到：成功时 sign(true, 提示语)，未成功时 sign(false, 提示语)
     */
    @Override
    public void sign() {
        if (!isViewAttached()) {
            return;
        }
        // The loading dialog opened here is closed only in success or error.
        getView().showLoading();
        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                // code200 reports sign(true, msg). code300 reports sign(false, msg) and also
                // toasts the message, so the view can tell a completed check-in from one the
                // server refused.
                getView().sign(true, t.getMsg());
            }

            @Override
            public void code300(BaseBean t) {
                getView().sign(false, t.getMsg());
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
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().punchTheClockCallback(),
                getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * 上传头像图片，得到的地址交给 callbackPicUrl
     */
    @Override
    public void uploadImage(String path) {
        if (!isViewAttached()) {
            return;
        }
        // Closed again by hideLoading in success or error.
        getView().showLoading();
        ISubscriber<UpHeadRespBean> subscriber = new ISubscriber<UpHeadRespBean>() {
            @Override
            public void code200(UpHeadRespBean t) {
                // Only the uploaded URL is handed back here; saving it to the profile is a
                // separate editHeadimgCont call.
                getView().callbackPicUrl(t.getUrl());
            }

            @Override
            public void code300(UpHeadRespBean t) {
                getView().showToast(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                getView().hideLoading();
                getView().showToast(msg);
            }

            @Override
            public void success(UpHeadRespBean t) {
                getView().hideLoading();
            }
        };
        // The image at path is sent as a multipart part named "file".
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .upload_picCallback(RetrofitHelper.getMultiPart("file", new File(path))),
                getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * 保存头像地址与签名（两项一起提交，签名以 URL 编码后的形式发送），成功后交给 isSuccess
     */
    @Override
    public void editHeadimgCont(final String pic, final String sign) {
        // pic and sign are final so that code200 can pass them on.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                // isSuccess gets the values the view sent, not values read from the reply.
                getView().isSuccess(pic, sign);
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
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().editHeadimgContCallback(pic, sign),
                getView().bindAutoDispose())
                .subscribe(subscriber);
    }
}
