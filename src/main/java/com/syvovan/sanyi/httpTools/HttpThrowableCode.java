/*
 * Error codes 10001 to 10006, handed to error() together with a message. ISubscriber.onError
 * produces only the first four, 10001 to 10004.
 */
package com.syvovan.sanyi.httpTools;

public class HttpThrowableCode {


    /**
     * 网络未连接
     */
    public static final int OPEN_NETWORK_CODE = 10001;
    /**
     * 请求超时
     */
    public static final int TIME_OUT_CODE = 10002;

    /**
     * 连接失败
     */
    public static final int COLLECT_ERROR_CODE = 10003;

    /**
     * 请求失败
     */
    public static final int REQUEST_ERROR_CODE = 10004;

    /**
     * 服务器出现问题
     */
    public static final int SERVER_ERROR_CODE = 10005;

    /**
     * 404
     */
    public static final int NET_WORK_404_CODE = 10006;


}
