/*
 * Template for MVP screens. onCreate sets the layout from getLayoutId(), binds views, gives the
 * title bar back button a default close action, then calls createdPresenter() and initView() in
 * that order so initView can use mPresenter. onDestroy drops pending handler work and detaches the
 * presenter.
 */
package com.syvovan.sanyi.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syvovan.sanyi.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * MVP 页面的基类：设置布局、绑定控件、创建 Presenter，再交给子类初始化
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity {

    protected P mPresenter;
    protected Context mContext;
    /**
     * Created along with the activity, so its posts run on the thread that built the activity;
     * everything posted is cleared in onDestroy.
     */
    protected Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // 控件要在 initView 之前绑定好
        ButterKnife.bind(this);
        // 标题栏的返回键：页面自己没有处理时关闭页面
        View back = findViewById(R.id.head_back);
        // ButterKnife.bind has already run, so a click bound by the subclass is kept and finish()
        // is only the fallback. Layouts without head_back skip this.
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        createdPresenter();
        initView(savedInstanceState);
    }

    /**
     * 页面的布局
     */
    protected abstract int getLayoutId();

    /**
     * 创建 mPresenter 并 attachView
     */
    protected abstract void createdPresenter();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * 标题栏右侧按钮的点击，需要的页面重写
     */
    public void rightBtnClick(View view) {
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view has no window token to hide from, so nothing happens.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public void showKeyBoard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is taken first because the input method is shown for the view that holds focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks stops delayed posts from touching views after the page is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
