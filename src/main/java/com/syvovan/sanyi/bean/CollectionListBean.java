package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of the user's collected courses, one page at a time.
 */
public class CollectionListBean extends BaseBean<List<CollectionListBean.DataBean>> {

    /**
     * One collected course as the collection list shows it.
     */
    public static class DataBean {

        private int id;
        private String title;
        private String summary;
        private String cover;
        private String createdTime;
        private String finish_num;
        private String good_num;
        private String review_num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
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

        public String getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(String finish_num) {
            this.finish_num = finish_num;
        }

        public String getGood_num() {
            return good_num;
        }

        public void setGood_num(String good_num) {
            this.good_num = good_num;
        }

        public String getReview_num() {
            return review_num;
        }

        public void setReview_num(String review_num) {
            this.review_num = review_num;
        }
    }
}
