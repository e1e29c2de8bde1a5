/*
 * Holds a profile reply: DataBean carries the person's name, photo, organisation, counters and
 * flags, with posts and medals as lists of nested beans. Flags and counters are strings, so
 * callers compare them with text such as "1" and must handle null when a field is absent. Only
 * getters exist; the fields are filled when the reply is read.
 */
package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of a user's profile (own or another's).
 */
public class PersonBean extends BaseBean<PersonBean.DataBean> {

    /**
     * The profile. The counters are Strings as the screens format them with UIUtils.saveOne.
     */
    public static class DataBean {

        private String truename;
        private String head_img;
        /**
         * A nested object, not a plain name; getOrg().getName() throws a NullPointerException when
         * org is absent.
         */
        private OrgBean org;
        /**
         * Signature, UTF-8 escaped.
         */
        private String content;
        /**
         * Credit total as text; any number formatting is left to the caller.
         */
        private String givecredit;
        private String point;
        /**
         * Likes received (the server's spelling).
         */
        private String goog_num;
        private String fans_num;
        /**
         * "1" once checked in today.
         */
        private String is_clock;
        /**
         * "0" not followed, "1" followed, "2" the user's own profile.
         */
        private String is_fans;
        /**
         * Certification is kept per post through is_rz, so one user can hold certified and
         * uncertified posts together.
         */
        private List<PostBean> post;
        /**
         * Null when the reply holds no medal list, since no default is assigned.
         */
        private List<MedalListBean> medal_list;

        public String getTruename() {
            return truename;
        }

        public String getHead_img() {
            return head_img;
        }

        public OrgBean getOrg() {
            return org;
        }

        public String getContent() {
            return content;
        }

        public String getGivecredit() {
            return givecredit;
        }

        public String getPoint() {
            return point;
        }

        public String getGoog_num() {
            return goog_num;
        }

        public String getFans_num() {
            return fans_num;
        }

        public String getIs_clock() {
            return is_clock;
        }

        public String getIs_fans() {
            return is_fans;
        }

        public List<PostBean> getPost() {
            return post;
        }

        public List<MedalListBean> getMedal_list() {
            return medal_list;
        }

        /**
         * The user's organisation.
         */
        public static class OrgBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * One post the user holds.
         */
        public static class PostBean {

            private String name;
            /**
             * "1" when the post is certified.
             */
            private String is_rz;

            public String getName() {
                return name;
            }

            public String getIs_rz() {
                return is_rz;
            }
        }

        /**
         * One medal.
         */
        public static class MedalListBean {

            private String pic;
            /**
             * Level as text, exactly as it arrives.
             */
            private String level;
            private String content;

            public String getPic() {
                return pic;
            }

            public String getLevel() {
                return level;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
