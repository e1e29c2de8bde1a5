package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of the contact list, grouped.
 */
public class ContactsBean extends BaseBean<List<ContactsBean.DataBean>> {

    /**
     * One group of contacts.
     */
    public static class DataBean {

        private String name;
        private List<UserlistBean> userlist;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<UserlistBean> getUserlist() {
            return userlist;
        }

        public void setUserlist(List<UserlistBean> userlist) {
            this.userlist = userlist;
        }

        /**
         * One contact.
         */
        public static class UserlistBean {

            private String user_id;
            private String truename;
            private String head_img;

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
        }
    }
}
