/*
 * A WebView from the com.tencent.smtt SDK that applies its settings in the constructor. Scripts
 * and DOM storage are on, pages use a wide viewport fitted to the view's width, and pinch zoom is
 * allowed without on-screen zoom buttons.
 */
package com.syvovan.sanyi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页控件：打开 js、本地存储，页面按宽度自适应并可缩放
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setUseWideViewPort(true);
        // Together with the wide viewport, this starts pages zoomed out to fit the view's width.
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        // Built-in zoom keeps pinch gestures working, and this line only hides the on-screen
        // buttons.
        webSetting.setDisplayZoomControls(false);
        //允许 https 页面加载 http 资源
        webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
}
