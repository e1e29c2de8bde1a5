/**
 * Stand-in for Hyphenate's EMValueCallBack: the result of an operation that yields a value. A
 * plain stand-in for the service, not the real SDK; written for this project from its callers.
 */
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
