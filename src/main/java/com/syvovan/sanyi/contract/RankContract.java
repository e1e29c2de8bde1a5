/*
 * Leaderboard for credits, likes or study time: createdTitle names the board from type, and
 * requestXueFenData pages rankings into freshData.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.RankListBean;

/**
 * 排行榜（学分 / 积分 / 时长）
 */
public interface RankContract {

    interface RankView extends BaseView {
        void createdTitle(String title);

        /**
         * freshType 1 替换列表，2 追加到列表后
         */
        void freshData(int freshType, RankListBean.DataBean data);

        void freshCompleted();

        void showToast(String msg);

        void showContent();

        void showError(String msg);

        void showEmptyLoading();
    }

    interface RankImpl {
        void createdTitle(String type);

        /**
         * Takes only freshType, though ApiService.getRankingListCallback needs a type of
         * givecredit, rating or time.
         */
        void requestXueFenData(int freshType);
    }
}
