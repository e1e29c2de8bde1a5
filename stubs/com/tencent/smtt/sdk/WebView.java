/** Stand-in for Tencent TBS X5's WebView: a FrameLayout that holds a system android.webkit.WebView and forwards the calls to it. Written for this project from its callers. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Always wraps the system android.webkit.WebView, while the Tencent SDK uses its X5 kernel when
 * one is available and falls back to the system WebView otherwise.
 */
public class WebView extends FrameLayout {

    private final android.webkit.WebView inner;
    private WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inner = new android.webkit.WebView(context);
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(inner.getSettings());
        }
        return settings;
    }

    public void addJavascriptInterface(Object object, String name) {
        inner.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        inner.loadUrl(url);
    }

    public String getUrl() {
        return inner.getUrl();
    }

    public boolean canGoBack() {
        return inner.canGoBack();
    }

    public void goBack() {
        inner.goBack();
    }

    public void onPause() {
        inner.onPause();
    }

    public void onResume() {
        inner.onResume();
    }

    public void clearCache(boolean includeDiskFiles) {
        inner.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        inner.clearHistory();
    }

    public void destroy() {
        inner.destroy();
    }
}
