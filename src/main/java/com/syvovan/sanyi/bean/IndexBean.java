package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of the home page in one piece.
 */
public class IndexBean extends BaseBean<IndexBean.DataBean> {

    /**
     * Everything the home page shows.
     */
    public static class DataBean {

        private List<BannerListBean> banner_list;
        private List<NoticeListBean> notice_list;
        /**
         * 1 shows the live block.
         */
        private int is_show_live;
        private List<LiveListBean> live_list;
        private TrainTaskListBean train_task_list;
        private List<RecommendCourseListBean> recommend_course_list;
        private List<NewsListBean> news_list;
        /**
         * Unread messages.
         */
        private int nosee;

        public List<BannerListBean> getBanner_list() {
            return banner_list;
        }

        public void setBanner_list(List<BannerListBean> banner_list) {
            this.banner_list = banner_list;
        }

        public List<NoticeListBean> getNotice_list() {
            return notice_list;
        }

        public void setNotice_list(List<NoticeListBean> notice_list) {
            this.notice_list = notice_list;
        }

        public int getIs_show_live() {
            return is_show_live;
        }

        public void setIs_show_live(int is_show_live) {
            this.is_show_live = is_show_live;
        }

        public List<LiveListBean> getLive_list() {
            return live_list;
        }

        public void setLive_list(List<LiveListBean> live_list) {
            this.live_list = live_list;
        }

        public TrainTaskListBean getTrain_task_list() {
            return train_task_list;
        }

        public void setTrain_task_list(TrainTaskListBean train_task_list) {
            this.train_task_list = train_task_list;
        }

        public List<RecommendCourseListBean> getRecommend_course_list() {
            return recommend_course_list;
        }

        public void setRecommend_course_list(List<RecommendCourseListBean> recommend_course_list) {
            this.recommend_course_list = recommend_course_list;
        }

        public List<NewsListBean> getNews_list() {
            return news_list;
        }

        public void setNews_list(List<NewsListBean> news_list) {
            this.news_list = news_list;
        }

        public int getNosee() {
            return nosee;
        }

        public void setNosee(int nosee) {
            this.nosee = nosee;
        }

        /**
         * One banner.
         */
        public static class BannerListBean {

            private String id;
            private String title;
            private String pic;
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One notice line.
         */
        public static class NoticeListBean {

            private String id;
            private String noticeid;
            private String type;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNoticeid() {
                return noticeid;
            }

            public void setNoticeid(String noticeid) {
                this.noticeid = noticeid;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One live lesson.
         */
        public static class LiveListBean {

            private String id;
            private String title;
            private String cover;
            private String time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * The user's training tasks.
         */
        public static class TrainTaskListBean {

            private List<TrainTaskBean> list;

            public List<TrainTaskBean> getList() {
                return list;
            }

            public void setList(List<TrainTaskBean> list) {
                this.list = list;
            }

            /**
             * One training task.
             */
            public static class TrainTaskBean {

                private String id;
                private String title;
                private String cover;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }
            }
        }

        /**
         * One recommended course.
         */
        public static class RecommendCourseListBean {

            private String id;
            private String title;
            private String cover;
            private String createdTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }
        }

        /**
         * One news item.
         */
        public static class NewsListBean {

            private String id;
            private String title;
            private String pic;
            private String createtime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
        }
    }
}
