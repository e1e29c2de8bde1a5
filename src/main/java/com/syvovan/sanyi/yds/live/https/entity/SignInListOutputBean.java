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

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One roll call.
     */
    public static class DataBean {

        /**
         * When it started, as text.
         */
        private String times_;
        /**
         * Members expected to answer, e.g. all 30 with already 12 leaves 18 unanswered.
         */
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

        public int getAll() {
            return all;
        }

        public int getAlready() {
            return already;
        }

        public int getIs_end() {
            return is_end;
        }

        /**
         * Counted in seconds; whether the roll call is over is read from is_end.
         */
        public int getSurplus() {
            return surplus;
        }
    }
}
