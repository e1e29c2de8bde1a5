/**
 * Stand-in for JsBridge's BridgeWebViewClient: the WebViewClient callers extend for a
 * BridgeWebView. Page calls arrive through BridgeWebView's JavaScript interface, so this client
 * adds no behaviour of its own. Written for this project from its callers.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    /**
     * webView is ignored here; the real client keeps it to catch the bridge's own URL messages in
     * shouldOverrideUrlLoading.
     */
    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
