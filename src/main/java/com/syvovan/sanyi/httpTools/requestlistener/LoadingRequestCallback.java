/*
 * Callbacks a caller implements to show, then dismiss, a loading indicator.
 */
package com.syvovan.sanyi.httpTools.requestlistener;

public interface LoadingRequestCallback {

    void showLoading();

    void dismissLoading();


}
