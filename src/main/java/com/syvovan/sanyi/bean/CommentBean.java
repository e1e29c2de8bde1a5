package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of one page of course comments.
 */
public class CommentBean extends BaseBean<List<CommentBean.DataBean>> {

    /**
     * One comment with its replies. The list on the course page starts with an empty DataBean that
     * only draws the header row, hence the public no-argument constructor.
     */
    public static class DataBean {

        /**
         * Ids are Strings here: compare them with equals, not ==.
         */
        private String id;
        private String user_id;
        private String truename;
        private String head_img;
        private String content;
        private String createdtime;
        /**
         * "1" when the current user liked this comment.
         */
        private String is_like;
        /**
         * Number of likes.
         */
        private int rating;
        /**
         * Replies to this comment.
         */
        private List<SonBean> son;
        /**
         * Screen state only: true while all replies are unfolded.
         */
        private boolean iOopen;

        public String getId() {
            return id;
        }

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

        public String getCreatedtime() {
            return createdtime;
        }

        public String getIs_like() {
            return is_like;
        }

        /**
         * Changes only this copy, so the row can redraw without a reload. Keep rating in step.
         */
        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public int getRating() {
            return rating;
        }

        /**
         * Local change only, made together with setIs_like.
         */
        public void setRating(int rating) {
            this.rating = rating;
        }

        /**
         * Null when the comment has no son key, so check it before counting replies.
         */
        public List<SonBean> getSon() {
            return son;
        }

        /**
         * Not part of the reply. Gson leaves it false, so every comment starts folded.
         */
        public boolean isiOopen() {
            return iOopen;
        }

        public void setiOopen(boolean iOopen) {
            this.iOopen = iOopen;
        }

        /**
         * One reply under a comment.
         */
        public static class SonBean {

            private String id;
            private String user_id;
            private String truename;
            private String content;

            public String getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getTruename() {
                return truename;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
