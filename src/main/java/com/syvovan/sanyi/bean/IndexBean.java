package com.syvovan.sanyi.bean;

/**
 * Reply of the home page in one piece.
 */
public class IndexBean extends BaseBean<IndexBean.DataBean> {

    /**
     * Everything the home page shows.
     */
    public static class DataBean {

        /**
         * Unread messages.
         */
        private int nosee;

        /**
         * This is an int, so it stays 0 when never filled, which reads as no unread messages.
         */
        public int getNosee() {
            return nosee;
        }

        /**
         * One banner.
         */
        public static class BannerListBean {
        }

        /**
         * One notice line.
         */
        public static class NoticeListBean {
        }

        /**
         * One live lesson.
         */
        public static class LiveListBean {
        }

        /**
         * The user's training tasks.
         */
        public static class TrainTaskListBean {

            /**
             * One training task.
             */
            public static class TrainTaskBean {
            }
        }

        /**
         * One recommended course.
         */
        public static class RecommendCourseListBean {
        }

        /**
         * One news item.
         */
        public static class NewsListBean {
        }
    }
}
