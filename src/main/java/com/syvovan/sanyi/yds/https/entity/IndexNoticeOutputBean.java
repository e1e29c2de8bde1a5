package com.syvovan.sanyi.yds.https.entity;

import java.util.List;

/**
 * Reply of the notices scrolling on the home page.
 */
public class IndexNoticeOutputBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The notices.
     */
    public static class DataBean {

        private List<NoticeListBean> notice_list;

        public List<NoticeListBean> getNotice_list() {
            return notice_list;
        }

        public void setNotice_list(List<NoticeListBean> notice_list) {
            this.notice_list = notice_list;
        }

        /**
         * One notice; noticeid is opened for type "text", id otherwise.
         */
        public static class NoticeListBean {

            private int id;
            private int noticeid;
            private String type;
            private String title;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getNoticeid() {
                return noticeid;
            }

            public void setNoticeid(int noticeid) {
                this.noticeid = noticeid;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
