package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of one page of a ranking.
 */
public class RankListBean extends BaseBean<RankListBean.DataBean> {

    /**
     * The ranking and the user's own place.
     */
    public static class DataBean {

        private List<AllBean> all;
        /**
         * This stays null when never filled. The user's own row is kept apart from all.
         */
        private SelfBean self;

        public List<AllBean> getAll() {
            return all;
        }

        public SelfBean getSelf() {
            return self;
        }

        /**
         * One ranked user.
         */
        public static class AllBean {

            private String id;
            private String truename;
            private String head_img;
            private String point;
            /**
             * Place, from 1.
             */
            private int number;

            public String getId() {
                return id;
            }

            public String getTruename() {
                return truename;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getPoint() {
                return point;
            }

            /**
             * Use this field, not the list index. On a later page the first entry's place is not
             * 1.
             */
            public int getNumber() {
                return number;
            }
        }

        /**
         * The current user's place; number is text as it is shown as it comes.
         */
        public static class SelfBean {

            /**
             * This is a String while AllBean.number is an int, so don't compare the two directly.
             */
            private String number;
            private String point;
            private String head_img;

            public String getNumber() {
                return number;
            }

            public String getPoint() {
                return point;
            }

            public String getHead_img() {
                return head_img;
            }
        }
    }
}
