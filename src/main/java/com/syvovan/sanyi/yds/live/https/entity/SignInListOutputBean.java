package com.syvovan.sanyi.yds.live.https.entity;

import java.util.List;

/**
 * Reply of the roll calls of a live lesson.
 */
public class SignInListOutputBean {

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
     * One roll call.
     */
    public static class DataBean {

        /**
         * When it started, as text.
         */
        private String times_;
        private int all;
        /**
         * Members who answered.
         */
        private int already;
        /**
         * 1 once over.
         */
        private int is_end;
        /**
         * Seconds left.
         */
        private int surplus;

        public String getTimes_() {
            return times_;
        }

        public void setTimes_(String times_) {
            this.times_ = times_;
        }

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public int getAlready() {
            return already;
        }

        public void setAlready(int already) {
            this.already = already;
        }

        public int getIs_end() {
            return is_end;
        }

        public void setIs_end(int is_end) {
            this.is_end = is_end;
        }

        public int getSurplus() {
            return surplus;
        }

        public void setSurplus(int surplus) {
            this.surplus = surplus;
        }
    }
}
