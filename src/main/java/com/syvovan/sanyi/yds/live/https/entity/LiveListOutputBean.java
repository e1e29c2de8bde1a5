package com.syvovan.sanyi.yds.live.https.entity;

import java.util.List;

/**
 * Reply of the teacher's live lessons.
 */
public class LiveListOutputBean {

    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One lesson.
     */
    public static class DataBean {

        private int id;
        private String name;
        /**
         * Teacher.
         */
        private String username;
        /**
         * Start, as text.
         */
        private String start_;
        /**
         * Minutes.
         */
        private String length;
        /**
         * 0 not started, 1 live, 2 over.
         */
        private int is_status;
        /**
         * State as text.
         */
        private String is_msg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getStart_() {
            return start_;
        }

        public void setStart_(String start_) {
            this.start_ = start_;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public int getIs_status() {
            return is_status;
        }

        public void setIs_status(int is_status) {
            this.is_status = is_status;
        }

        public String getIs_msg() {
            return is_msg;
        }

        public void setIs_msg(String is_msg) {
            this.is_msg = is_msg;
        }
    }
}
