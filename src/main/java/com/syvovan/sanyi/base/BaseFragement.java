/*
 * Fragment version of the MVP template. onCreateView only inflates the layout, onViewCreated
 * creates the presenter and then calls initView, and onDestroyView detaches it, so a presenter
 * lives as long as one view instance.
 */
package com.syvovan.sanyi.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * MVP Fragment 的基类：onCreateView 加载布局并返回根布局（子类在其后自行绑定控件），
 * onViewCreated 中创建 Presenter 再交给子类初始化
 */
public abstract class BaseFragement<P extends BasePresenter> extends RxFragment {

    protected P mPersenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createdPresenter();
        initView(savedInstanceState);
    }

    protected abstract int getLayoutId();

    /**
     * 创建 mPersenter 并 attachView
     */
    protected abstract void createdPresenter();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard(View view) {
        // Returns quietly when the fragment is detached or no view is given.
        if (getActivity() == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching here, not in onDestroy, matches the view's lifetime; if the view is recreated,
        // onViewCreated makes a new presenter.
        if (mPersenter != null) {
            mPersenter.detachView();
        }
        super.onDestroyView();
    }
}
