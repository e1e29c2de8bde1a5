/*
 * Error texts that pair with the codes in HttpThrowableCode. ISubscriber.onError writes its four
 * texts as literals, so editing these constants does not change what it reports.
 */
package com.syvovan.sanyi.httpTools;

public class HttpThrowableMsg {


    /**
     * 网络未连接
     */
    public static final String OPEN_NETWORK_MSG = "网络连接失败！";
    /**
     * 请求超时
     */
    public static final String TIME_OUT_MSG = "请求超时";

    /**
     * 连接失败
     */
    public static final String COLLECT_ERROR_MSG = "连接失败";

    /**
     * 请求失败
     */
    public static final String REQUEST_ERROR_MSG = "请求失败";

    /**
     * 服务器出现问题
     */
    public static final String SERVER_ERROR_MSG = "服务器出现问题";

}
