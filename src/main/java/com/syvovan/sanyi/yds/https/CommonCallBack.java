/*
 * Callback for async requests: a success or error payload, then a completion signal.
 */
package com.syvovan.sanyi.yds.https;

public interface CommonCallBack<T> {

    void requestSuccess(T data);

    void requestError(T error);

    void requestFinished();
}
