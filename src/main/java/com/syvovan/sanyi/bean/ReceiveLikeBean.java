package com.syvovan.sanyi.bean;

/**
 * Reply of the likes the user received.
 */
public class ReceiveLikeBean extends BaseBean<ReceiveLikeBean.DataBean> {

    /**
     * The like total and one page of like records.
     */
    public static class DataBean {
    }
}
