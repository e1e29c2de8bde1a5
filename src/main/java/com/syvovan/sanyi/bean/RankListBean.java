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
        private SelfBean self;

        public List<AllBean> getAll() {
            return all;
        }

        public void setAll(List<AllBean> all) {
            this.all = all;
        }

        public SelfBean getSelf() {
            return self;
        }

        public void setSelf(SelfBean self) {
            this.self = self;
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

            public void setId(String id) {
                this.id = id;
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

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }

        /**
         * The current user's place; number is text as it is shown as it comes.
         */
        public static class SelfBean {

            private String number;
            private String point;
            private String head_img;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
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
