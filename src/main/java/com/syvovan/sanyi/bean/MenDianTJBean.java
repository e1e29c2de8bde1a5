/*
 * Holds the store statistics reply in two nested shapes: a store entry (UserListBeanX) with its
 * own credit figures and a list of staff entries (UserListBean), each with a photo, name and
 * credit. Every value stays as the text received, and only getters exist, so the fields are filled
 * when the reply is read.
 */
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

        /**
         * One store: its credits and staff.
         */
        public static class UserListBeanX {

            private String name;
            /**
             * The store-level credit figure, kept as text; a staff member's own figure under the
             * same name sits in UserListBean.
             */
            private String user_give;
            private String studen_give;
            /**
             * No default list is assigned, so this stays null unless the reply fills it.
             */
            private List<UserListBean> user_list;

            public String getName() {
                return name;
            }

            public String getUser_give() {
                return user_give;
            }

            public String getStuden_give() {
                return studen_give;
            }

            public List<UserListBean> getUser_list() {
                return user_list;
            }
        }

        /**
         * One member of staff.
         */
        public static class UserListBean {

            private String head_img;
            private String truename;
            /**
             * One member's figure, as text; nothing here sums these into the store's user_give.
             */
            private String user_give;

            public String getHead_img() {
                return head_img;
            }

            public String getTruename() {
                return truename;
            }

            public String getUser_give() {
                return user_give;
            }
        }
    }
}
