package com.syvovan.sanyi.base;

/**
 * MVP 中 Presenter 的基类：持有 View，页面销毁时解除
 */
public class BasePresenter<V> {

    public static final String TAG = "BasePresenter";

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    /**
     * 页面销毁时由 BaseActivity / BaseFragement 调用，之后 isViewAttached() 为 false
     */
    public void detachView() {
        mView = null;
    }

    /**
     * Check this before calling getView() from late results. getView() is null after detachView.
     */
    public boolean isViewAttached() {
        return mView != null;
    }

    public V getView() {
        return mView;
    }
}
