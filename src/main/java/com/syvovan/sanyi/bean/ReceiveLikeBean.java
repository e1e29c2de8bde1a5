package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of the likes the user received.
 */
public class ReceiveLikeBean extends BaseBean<ReceiveLikeBean.DataBean> {

    /**
     * The like total and one page of like records.
     */
    public static class DataBean {

        private String rating;
        private List<PointListBean.DataBean.ListBean> list;

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public List<PointListBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<PointListBean.DataBean.ListBean> list) {
            this.list = list;
        }
    }
}
