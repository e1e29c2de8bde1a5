/*
 * Full-screen web page whose views are bound through ButterKnife annotations. getLayoutId supplies
 * the layout and initView loads the url extra. The back icon finishes the screen, and the web view
 * follows the activity's pause, resume and destroy. createdPresenter is left empty, as the screen
 * has no presenter.
 */
package com.syvovan.sanyi.yds.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.view.X5WebView;

/**
 * Description: VR 全景页，整屏网页加载传入的 url，左上角返回关闭
 */
public class VRActivity extends BaseActivity {

    @BindView(R.id.iv_vr_back)
    ImageView mIv_vr_back;
    @BindView(R.id.wv_vr)
    X5WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vr;
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString("url", "");
            // A missing or empty url leaves the page blank.
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            }
        }
    }

    @OnClick(R.id.iv_vr_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class's teardown. The null check covers a view
        // that was never bound.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
