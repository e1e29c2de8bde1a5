/** Stand-in for JsBridge's CallBackFunction: sends a handler's answer back to the page. Written for this project from its callers. */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
