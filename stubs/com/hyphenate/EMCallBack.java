/**
 * Stand-in for Hyphenate's EMCallBack: the result of an operation without a value. A plain
 * stand-in for the service, not the real SDK; written for this project from its callers.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
