/*
 * Hosts a JS-bridge web view that loads the URL passed in the "url" extra. A progress bar tracks
 * loading until it reaches 100. The page can call the "reApp" handler to close the activity or to
 * open CourseActivity. The back key steps back through the web history before it finishes the
 * activity.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.ui.course.activity.CourseActivity;
import com.syvovan.sanyi.utils.IntentUtils;

/**
 * 首页悬浮打开的网页
 */

public class IndexFloatButtonActivity extends BaseActivity {

    @BindView(R.id.head_title)
    TextView mHeadTitle;
    /**
     * Hidden together with the progress bar once the page reports full progress; nothing here
     * shows it again.
     */
    @BindView(R.id.group)
    LinearLayout mGroup;
    @BindView(R.id.bridge_webView)
    BridgeWebView mBridgeWebView;
    @BindView(R.id.progress)
    ProgressBar mProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_float_button;
    }

    @Override
    protected void createdPresenter() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // The assert is checked only when assertions are enabled; otherwise a null extras bundle
        // reaches the next line.
        assert bundle != null;
        // A missing "url" extra falls back to the empty string.
        mBridgeWebView.loadUrl(bundle.getString("url", ""));
        mBridgeWebView.getSettings().setJavaScriptEnabled(true);
        mBridgeWebView.getSettings().setAppCacheEnabled(false); //缓存
        mBridgeWebView.getSettings().setDomStorageEnabled(true);// 开启DOM存储功能
        mBridgeWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);// 设置音乐不需要用户手动就可以播放
        mBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        mBridgeWebView.setWebChromeClient(new MyWebChromeClient());
        // The bridge's own client intercepts the bridge's message URLs, so a plain WebViewClient
        // here would stop registered handlers from being called.
        mBridgeWebView.setWebViewClient(new MyWebViewClient(mBridgeWebView));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back with history goes back one page. Any other key, or back with no history left,
        // finishes the activity and then passes the event to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack();
            ret = true;
        } else {
            finish();
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dispatches on the string the page sends. "reApp" finishes the activity and "toCourse"
        // opens CourseActivity. "hiddenNaviBar", any other value, and null or empty data are
        // ignored. The callback function is never invoked, so the page gets no reply.
        mBridgeWebView.registerHandler("reApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    switch (data) {
                        case "reApp": {
                            finish();
                            break;
                        }
                        case "toCourse": {
                            IntentUtils.startActivity(IndexFloatButtonActivity.this, CourseActivity.class);
                            break;
                        }
                        case "hiddenNaviBar": {
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
        });
        ButterKnife.bind(this);
    }

    /**
     * Both overrides only call super, so loading and bridge handling stay as BridgeWebViewClient
     * does them.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webview) {
            super(webview);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }


    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar and mGroup are hidden. Any lower value, for example 40, shows the bar
            // and sets it to 40.
            if (newProgress == 100) {
                mProgress.setVisibility(View.GONE);
                mGroup.setVisibility(View.GONE);
            } else {
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
