/*
 * Handles the home screen's network calls: it fetches update settings, checks a user's rain status
 * before jumping, compares the installed version with the server's, and loads an advertisement
 * banner. Each useful answer is handed to the view. In getRainInfo and advertisementDialog only
 * code200 reaches the view. imLogin, out and getImUnRead have empty bodies.
 */
package com.syvovan.sanyi.presenter;

import com.alibaba.fastjson.JSON;
import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.AdvertisementBean;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.RainInfoBean;
import com.syvovan.sanyi.bean.SetUpdateBean;
import com.syvovan.sanyi.bean.UpdateBean;
import com.syvovan.sanyi.contract.HomeContract;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.utils.VersionUtils;

public class HomePresenter extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomeImpl {
    // 两次点击间隔不能少于2000ms
    private static final int BACK_PRESSED_INTERVAL = 2000;

    private long currentBackPressedTime = 0;



    @Override
    public void update() {
        if (!isViewAttached()) {
            return;
        }
        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                // data arrives as a generic object. It is turned back into text and parsed by
                // fastjson into SetUpdateBean, so its string form must be valid JSON for that
                // class.
                getView().updateMsg(JSON.parseObject(t.getData().toString(), SetUpdateBean.class));
            }

            @Override
            public void code300(BaseBean t) {
                getView().LoadCompleted(false);
            }

            @Override
            public void error(String msg, int code) {
                getView().LoadCompleted(false);
                getView().hideLoading();
                getView().showToast(msg);
            }

            @Override
            public void success(BaseBean t) {
                getView().LoadCompleted(false);
                getView().hideLoading();
                getView().onSuccess(t);
            }
        };
        ObservableHelper
                .getObservable(RetrofitHelper.resetRetrofit().update(), getView().bindAutoDispose())
                .subscribe(subscriber);
    }


    @Override
    public void getImUnRead() {

    }

    @Override
    public void getRainInfo(final String id) {
        if (!isViewAttached()) {
            return;
        }
        ISubscriber<RainInfoBean> subscriber = new ISubscriber<RainInfoBean>() {
            @Override
            public void code200(RainInfoBean t) {
                // jumpRain's first argument is true only when the status equals "noinsert". The id
                // passed in is forwarded along with the returned shift.
                getView().jumpRain("noinsert".equals(t.getData().getStatus()),id,t.getData().getShift());
            }

            @Override
            public void code300(RainInfoBean t) {

            }

            @Override
            public void error(String msg, int code) {

            }

            @Override
            public void success(RainInfoBean t) {

            }
        };
        ObservableHelper
                .getObservable(RetrofitHelper.resetRetrofit().checkUserRain(id), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    public void requestUpDate() {
        if (!isViewAttached()) {
            return;
        }
        ISubscriber<UpdateBean> subscriber = new ISubscriber<UpdateBean>() {
            @Override
            public void code200(UpdateBean t) {
                // An update is offered only when the version name differs and the local version
                // code is lower. Local 1.4 with code 5 against server 1.5 with code 6 prompts; a
                // server name change that keeps code 5 does not.
                if (!(VersionUtils.getVersionName()).equals(t.getData().getVersion())
                        && VersionUtils.getVersionCode() < t.getData().getVersion_code()) {
                    getView().jianceUpdate(t.getData().getVersion(), t.getData().getApk_file_url());
                }
            }

            @Override
            public void code300(UpdateBean t) {
                getView().hideLoading();
            }

            @Override
            public void error(String msg, int code) {
                getView().hideLoading();
            }

            @Override
            public void success(UpdateBean t) {

            }
        };
    }

    @Override
    public void advertisementDialog() {
        if (!isViewAttached()) {
            return;
        }
        ISubscriber<AdvertisementBean> subscriber = new ISubscriber<AdvertisementBean>() {
            @Override
            public void code200(AdvertisementBean t) {
                getView().setAdvertisement(t.getData());
            }

            @Override
            public void code300(AdvertisementBean t) {

            }

            @Override
            public void error(String msg, int code) {

            }

            @Override
            public void success(AdvertisementBean t) {

            }
        };
        // The banner data goes to setAdvertisement as received.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().index_alert_banner(),
                getView().bindAutoDispose()).subscribe(subscriber);
    }

    @Override
    public void imLogin() {

    }

    @Override
    public void out() {

    }
}
