package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of the store statistics: each store with its staff and their credits.
 */
public class MenDianTJBean extends BaseBean<MenDianTJBean.DataBean> {

    /**
     * The statistics.
     */
    public static class DataBean {

        private List<UserListBeanX> user_list;

        public List<UserListBeanX> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<UserListBeanX> user_list) {
            this.user_list = user_list;
        }

        /**
         * One store: its credits and staff.
         */
        public static class UserListBeanX {

            private String name;
            private String user_give;
            private String studen_give;
            private List<UserListBean> user_list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUser_give() {
                return user_give;
            }

            public void setUser_give(String user_give) {
                this.user_give = user_give;
            }

            public String getStuden_give() {
                return studen_give;
            }

            public void setStuden_give(String studen_give) {
                this.studen_give = studen_give;
            }

            public List<UserListBean> getUser_list() {
                return user_list;
            }

            public void setUser_list(List<UserListBean> user_list) {
                this.user_list = user_list;
            }
        }

        /**
         * One member of staff.
         */
        public static class UserListBean {

            private String head_img;
            private String truename;
            private String user_give;

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public String getUser_give() {
                return user_give;
            }

            public void setUser_give(String user_give) {
                this.user_give = user_give;
            }
        }
    }
}
