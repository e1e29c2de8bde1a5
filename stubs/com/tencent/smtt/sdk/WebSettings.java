/** Stand-in for Tencent TBS X5's WebSettings: forwards the setters the app calls to the system WebView's settings. Written for this project from its callers. */
package com.tencent.smtt.sdk;

public class WebSettings {

    private final android.webkit.WebSettings inner;

    WebSettings(android.webkit.WebSettings inner) {
        this.inner = inner;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        inner.setJavaScriptEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        inner.setDomStorageEnabled(enabled);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {
        inner.setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    /** Does nothing: the system WebView dropped its application cache (the setter is gone from API 33). */
    public void setAppCacheEnabled(boolean enabled) {
    }

    public void setUseWideViewPort(boolean use) {
        inner.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        inner.setLoadWithOverviewMode(overview);
    }

    public void setSupportZoom(boolean support) {
        inner.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        inner.setBuiltInZoomControls(enabled);
    }

    public void setDisplayZoomControls(boolean enabled) {
        inner.setDisplayZoomControls(enabled);
    }

    public void setMixedContentMode(int mode) {
        inner.setMixedContentMode(mode);
    }
}
