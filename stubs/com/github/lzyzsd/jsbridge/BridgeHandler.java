/** Stand-in for JsBridge's BridgeHandler: handles one named call from the page. Written for this project from its callers. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /** data is what the page sent; function sends an answer back to the page. */
    void handler(String data, CallBackFunction function);
}
