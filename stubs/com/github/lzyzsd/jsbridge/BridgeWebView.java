/**
 * Stand-in for JsBridge's BridgeWebView: a WebView whose page can call handlers registered by name.
 * The page calls window.WebViewJavascriptBridge.callHandler(name, data, callbackId); the handler
 * runs on the main thread, and its answer is passed to the page's global function named
 * callbackId, if one was given. Written for this project from its callers.
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** Name of the JavaScript object the page calls. */
    public static final String BRIDGE_NAME = "WebViewJavascriptBridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Runs the handler registered under name; calls for unknown names are ignored. */
    private void dispatch(String name, String data, String callbackId) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            return;
        }
        handler.handler(data, answer -> {
            if (callbackId != null) {
                loadUrl("javascript:" + callbackId + "(" + JSONObject.quote(answer) + ")");
            }
        });
    }

    class Bridge {

        @JavascriptInterface
        public void callHandler(String name, String data, String callbackId) {
            // Called on a WebView binder thread; handlers expect the main thread.
            mainHandler.post(() -> dispatch(name, data, callbackId));
        }
    }
}
