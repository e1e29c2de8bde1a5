/*
 * Paged list of followed users: requestData(freshType) fills freshData, and follow changes for a
 * row come back through addFindFans with that row's position.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.FansListBean;

import java.util.List;

/**
 * 关注列表（分页）与关注 / 取消关注
 */
public interface FansListContract {

    interface FansListView extends BaseView {
        /**
         * freshType 1 替换列表，2 追加到列表后
         */
        void freshData(int freshType, List<FansListBean.DataBean> data);

        void hideEmplView();

        void freshCompleted();

        void showToast(String msg);

        /**
         * 第 position 项的关注状态，"1" 为已关注
         */
        void addFindFans(String like, int position);
    }

    interface FansListImpl {
        /**
         * ApiService.getFansListCallback takes the page and limit for this list.
         */
        void requestData(int freshType);
    }
}
