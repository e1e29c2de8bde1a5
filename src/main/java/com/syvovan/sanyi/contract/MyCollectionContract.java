/*
 * User's favourite courses, with keyword search and paging. delcourse removes one favourite, and
 * the view drops that row through changeCollection with the same position.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.CollectionListBean;

import java.util.List;

/**
 * 我的收藏（搜索、分页、取消收藏）
 */
public interface MyCollectionContract {

    interface MyCollectionView extends BaseView {
        void showToast(String msg);

        void createdTitle(String title);

        /**
         * freshType 1 替换列表，2 追加到列表后
         */
        void freshData(int freshType, List<CollectionListBean.DataBean> data);

        void showEmptyLoading();

        void showError(String msg);

        void showContent();

        void freshCompleted();

        /**
         * 第 position 项已取消收藏
         */
        void changeCollection(int position);

        /**
         * hideEmpty sits alongside the state methods showEmptyLoading, showError and showContent.
         */
        void hideEmpty();
    }

    interface MyCollectionImpl {
        /**
         * kw becomes the search field of ApiService.getCollectionListCallback, which may be empty.
         */
        void requestData(int freshType, String kw);

        /**
         * 取消收藏课程 id，成功后回到 changeCollection(position)
         */
        void delcourse(int id, int position);
    }
}
