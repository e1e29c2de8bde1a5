package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of one page of messages of one kind (notices, training, course, task).
 */
public class NewsBean extends BaseBean<List<NewsBean.DataBean>> {

    /**
     * One message.
     */
    public static class DataBean {

        private String id;
        /**
         * Id of the notice itself; used instead of id for messages of type "text".
         */
        private String noticeid;
        /**
         * The type decides which id to use: for "text" messages take noticeid, otherwise take id.
         */
        private String type;
        private String title;
        private String content;
        private String createtime;
        /**
         * Read state as the server names it: "0" unread, "1" read.
         */
        private String tatus;

        public String getId() {
            return id;
        }

        public String getNoticeid() {
            return noticeid;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getTatus() {
            return tatus;
        }

        /**
         * This is the only setter, so the read state is the one field that can change after
         * parsing. Use "0" or "1".
         */
        public void setTatus(String tatus) {
            this.tatus = tatus;
        }
    }
}
