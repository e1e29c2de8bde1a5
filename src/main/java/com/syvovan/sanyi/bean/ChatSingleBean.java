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

        private String user_id;
        private String truename;
        private String head_img;
        /**
         * "1" while messages from this user are muted.
         */
        private String is_nodisturb;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getIs_nodisturb() {
            return is_nodisturb;
        }

        public void setIs_nodisturb(String is_nodisturb) {
            this.is_nodisturb = is_nodisturb;
        }
    }
}
