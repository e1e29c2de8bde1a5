/*
 * Callbacks each screen offers its presenter: loading state, completion, error with message and
 * code, success with any data, the empty state, and binding requests to the page lifecycle.
 */
package com.syvovan.sanyi.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * MVP 中所有 View 的公共接口，各 XxxContract.XxxView 都继承它
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    /**
     * 一次请求结束；参数的含义由各页面决定（如是否没有更多数据）
     */
    void LoadCompleted(boolean finish);

    void onError(String msg, int code);

    <D> void onSuccess(D data);

    void showEmpty();

    /**
     * 把请求绑定到页面的生命周期上，页面销毁时请求随之取消
     */
    <T> LifecycleTransformer<T> bindAutoDispose();
}
