package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of a chat partner's profile, as a list of records.
 */
public class ChatSingleBean extends BaseBean<List<ChatSingleBean.DataBean>> {

    /**
     * One record of the chat partner.
     */
    public static class DataBean {
    }
}
