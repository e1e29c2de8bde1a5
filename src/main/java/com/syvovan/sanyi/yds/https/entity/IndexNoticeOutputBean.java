package com.syvovan.sanyi.yds.https.entity;

import java.util.List;

/**
 * Reply of the notices scrolling on the home page.
 */
public class IndexNoticeOutputBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The notices.
     */
    public static class DataBean {

        /**
         * May be null or empty; nothing scrolls then.
         */
        private List<NoticeListBean> notice_list;

        public List<NoticeListBean> getNotice_list() {
            return notice_list;
        }

        /**
         * One notice; noticeid is opened for type "text", id otherwise.
         */
        public static class NoticeListBean {

            private int id;
            private int noticeid;
            /**
             * Compared with "text" to choose between noticeid and id.
             */
            private String type;
            private String title;

            public int getId() {
                return id;
            }

            public int getNoticeid() {
                return noticeid;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
