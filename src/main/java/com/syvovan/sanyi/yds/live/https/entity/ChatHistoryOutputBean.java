/*
 * Holds a parsed reply with the chat of a past lesson: a result code, a message, and one DataBean
 * for each chat message giving the sender's name and the text. No constructor or setter is shown,
 * so the fields keep their defaults unless a parser fills them.
 */
package com.syvovan.sanyi.yds.live.https.entity;

import java.util.List;

/**
 * Reply of the chat of a past live lesson.
 */
public class ChatHistoryOutputBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One chat message.
     */
    public static class DataBean {

        private String truename;
        private String content;

        public String getTruename() {
            return truename;
        }

        public String getContent() {
            return content;
        }
    }
}
