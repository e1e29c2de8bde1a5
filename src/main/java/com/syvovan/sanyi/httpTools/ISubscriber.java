/*
 * Base RxJava observer for API calls. It keeps the subscription, hands every response to
 * success(), then routes it by status code to one RequestStatus callback. Transport failures
 * become error() calls with a message and a code. Subclasses supply success, code200, code300 and
 * error, and by default a 500 code logs the user out and opens the login screen.
 */
package com.syvovan.sanyi.httpTools;

import android.content.Intent;
import android.text.TextUtils;

import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.httpTools.api.ApiStateCode;
import com.syvovan.sanyi.utils.ActivityUtils;
import com.syvovan.sanyi.utils.LoggerUtils;
import com.syvovan.sanyi.utils.SPUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.UIUtils;
import com.syvovan.sanyi.yds.activity.function.mine.setting.LoginActivity;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/*
    用于继承于Observer  然后重写自定义接受的方法

 */
public abstract class ISubscriber<T extends BaseBean> extends RequestStatus<T> implements Observer<T> {

    /**
     * Set only in onSubscribe, and cancleRequest depends on it.
     */
    private Disposable d;

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
    }


    @Override
    public void onNext(T t) {
        // This runs before the null check, so success() also receives a null body.
        success(t);
        if (t != null) {
            switch (t.getCode()) {
                case ApiStateCode.SUCCESS:
                    code200(t);
                    break;
                case ApiStateCode.SUCCESS_CODE:
                    code201(t);
                    break;
                case ApiStateCode.NO_DATA:
                    code300(t);
                    break;
                case ApiStateCode.CODE400:
                    code400(t);
                    break;
                case ApiStateCode.CODE401:
                    code401(t);
                    break;

                case ApiStateCode.CODE500:
                    code500(t);
                    break;

                // Any code without its own case, 4012 included, is handled as code400.
                default:
                    code400(t);
                    break;
            }
        }
    }

    @Override
    public void code400(T t) {
        if (t != null) {
            // TextUtils.isEmpty covers both a null and an empty message, and either falls back to
            // the request_error string.
            if (!TextUtils.isEmpty(t.getMsg())) {
                ToastUtils.showShort(t.getMsg());
            } else {
                ToastUtils.showShort(UIUtils.getString(R.string.request_error));
            }
        }
    }

    @Override
    public void code500(T t) {
        // The flag lets only the first 500 show its toast, while the session clean-up below runs
        // every time.
        if (!MyApplication.getApplication().isUserLogout) {
            MyApplication.getApplication().isUserLogout = true;
            ToastUtils.showShort(t.getMsg());
        }
        RetrofitHelper.isNeed = false;
        ActivityUtils.removeAllActivity();
        SPUtils.clearAll();
        PreferencesUtils.clearSharedPreference(MyApplication.getApplication());
        Intent intent = new Intent();
        // This flag is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(MyApplication.getApplication(), LoginActivity.class);
        MyApplication.getApplication().startActivity(intent);
    }

    public void code201(T t) {
        ToastUtils.showShort(t.getMsg());
    }

    @Override
    public void code401(T t) {
        ToastUtils.showShort(t.getMsg());
    }

    @Override
    public void onError(Throwable e) {
        //错误捕获统一处理
        e.printStackTrace();
        LoggerUtils.e("onError", e.toString());
        if (e instanceof UnknownHostException) {
            error("网络连接失败！" ,HttpThrowableCode.OPEN_NETWORK_CODE);
        } else if (e instanceof SocketTimeoutException) {
            error("请求超时" ,HttpThrowableCode.TIME_OUT_CODE);
        } else if (e instanceof ConnectException) {
            error("连接失败" ,HttpThrowableCode.COLLECT_ERROR_CODE);
        } else if (e instanceof HttpException) {
            // HTTP错误不回调error
        } else {
            // Any other throwable reports REQUEST_ERROR_CODE, while an HttpException reports
            // nothing, so no error() callback follows it.
            error("请求失败", HttpThrowableCode.REQUEST_ERROR_CODE);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 取消接受数据   用于程序销毁的时候取消订阅
     */
    public void cancleRequest() {
        // d is null until onSubscribe runs, so call this only after subscribing; an already
        // disposed subscription is left as it is.
        if (!d.isDisposed()) {
            d.dispose();
        }
    }
}
