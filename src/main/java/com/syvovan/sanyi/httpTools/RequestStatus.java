/*
 * Abstract callback set that ISubscriber drives: success() for every body, one method per API
 * status, and error() for transport failures.
 */
package com.syvovan.sanyi.httpTools;

import com.syvovan.sanyi.bean.BaseBean;

public abstract class RequestStatus<S extends BaseBean> {
    //统一异常处理
    public abstract void error(String errorMsg, int errorCode);

    /*
        一般请求服务器添加数据
     */
    //请求成功状态
    public abstract void code200(S t);

    //请求成功但还没数据
    public abstract void code300(S t);

    //请求错误，需要自行处理（暂时这么处理）
    public abstract void code400(S t);

    /**
     * Called for status 401; ISubscriber shows its message.
     */
    public abstract void code401(S t);

    /*
        token失效
     */
    public abstract void code500(S t);

    /*
          有时候需要对请求到的数据进行处理之后才添加进数据库
          增加这个回调
     */
    public abstract void success(S t);
}
