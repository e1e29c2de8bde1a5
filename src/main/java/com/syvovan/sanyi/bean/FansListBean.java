package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of one page of the user's fans.
 */
public class FansListBean extends BaseBean<List<FansListBean.DataBean>> {

    /**
     * One fan.
     */
    public static class DataBean {

        private String user_id;
        private String truename;
        private String head_img;
        /**
         * Text shown under the fan's name, taken as sent.
         */
        private String content;
        /**
         * "1" when the current user follows this fan back.
         */
        private String is_fans;

        public String getUser_id() {
            return user_id;
        }

        public String getTruename() {
            return truename;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getContent() {
            return content;
        }

        public String getIs_fans() {
            return is_fans;
        }

        /**
         * Changes only this copy, so the row can redraw at once without a reload.
         */
        public void setIs_fans(String is_fans) {
            this.is_fans = is_fans;
        }
    }
}
