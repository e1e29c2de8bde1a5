/*
 * Base observer for requests whose items are BaseBean answers. It holds the caller's context
 * weakly and, optionally, a loading dialog. onNext closes the dialog and routes the answer by its
 * code either to SUCCESS, which every subclass must implement, or to CODE400, which by default
 * toasts the server message. onError only closes the dialog.
 */
package com.syvovan.sanyi.httpTools.subscriber;

import android.content.Context;
import android.util.Log;

import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.httpTools.api.ApiStateCode;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.view.LoadingDialog;

import io.reactivex.observers.DefaultObserver;

import java.lang.ref.WeakReference;

public  abstract class BaseSubscriber<T extends BaseBean> extends DefaultObserver<T> {

    /**
     * Held weakly so a pending request does not keep its screen in memory; onNext reads it back to
     * decide whether to deliver.
     */
    private WeakReference<Context> mContext;
    /**
     * Stays null when the one-argument constructor is used, so every dismiss is guarded.
     */
    private LoadingDialog mLoadingDialog;

    public BaseSubscriber(Context context) {
        mContext = new WeakReference<>(context);
    }

    public BaseSubscriber(Context context, LoadingDialog loadingDialog) {
        mContext = new WeakReference<>(context);
        mLoadingDialog = loadingDialog;
    }

    /**
     * The dialog closes before dispatch, so a subclass handler finds it gone. A null item, or a
     * code matching neither case, only closes the dialog.
     */
    @Override
    public void onNext(T t) {
        // A context collected before the answer came (its screen is gone) gets no callback.
        Log.e("onNext",String.valueOf(mContext.get()));
        if (mContext.get() != null) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            if (t != null) {
                switch (t.getCode()) {
                    case ApiStateCode.SUCCESS:
                        SUCCESS(t);
                        break;
                    case ApiStateCode.CODE400:
                        CODE400(t);
                        break;
                }
            }
        }
    }

    /**
     * The error is not passed on to subclasses, and no context check is made here.
     */
    @Override
    public void onError(Throwable e) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void SUCCESS(T t);


    /**
     * The default for code 400 toasts the server's message; a subclass may override it.
     */
    public void CODE400(T t) {
        ToastUtils.showShort(t.getMsg());
    }
}
