/*
 * Status codes that ISubscriber's switch compares against a response's code.
 */
package com.syvovan.sanyi.httpTools.api;

public class ApiStateCode {
    //接口返回数据正常状态码
    public static final int SUCCESS = 200;

    public static final int SUCCESS_CODE = 201;
    //接口返回数据为空状态码
    public static final int NO_DATA = 300;
    //接口返回错误信息状态码
    public static final int CODE400 = 400;

    public static final int CODE401 = 401;
    /**
     * No case in that switch handles 4012, so ISubscriber sends it to code400.
     */
    public static final int CODE4012 = 4012;

    //接口返回错误信息状态码
    public static final int CODE500 = 500;
}
