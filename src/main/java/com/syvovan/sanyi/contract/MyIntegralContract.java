/*
 * One screen for credits, points or received likes, titled from the type given to createdTitle.
 * Credit and like records page through requestCreditData and requestLikesData into
 * freshIntegralData and freshILikeData.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.NewsBean;
import com.syvovan.sanyi.bean.PointListBean;
import com.syvovan.sanyi.bean.ReceiveLikeBean;
import com.syvovan.sanyi.bean.ShoppingOpenBean;

import java.util.List;

/**
 * 我的学分 / 积分 / 收到的赞
 */
public interface MyIntegralContract {

    interface MyIntegralView extends BaseView {
        void showEmptyLoading();

        void showError(String msg);

        void showContent();

        void showToast(String msg);

        /**
         * The list carries ApiService.getObjectMessageCallback's feature switches, including
         * whether the points mall is open.
         */
        void isOpenShopping(List<ShoppingOpenBean.DataBean> beanList);

        void createdTitle(String title);

        /**
         * freshType 1 替换列表，2 追加到列表后
         */
        void freshIntegralData(int freshType, PointListBean.DataBean data);

        /**
         * Same replace-or-append freshType rule as freshIntegralData.
         */
        void freshILikeData(int freshType, ReceiveLikeBean.DataBean data);

        void refreshViewData(NewsBean.DataBean bean);

        void freshCompleted();
    }

    interface MyIntegralImpl {
        void createdTitle(String type);

        void requestCreditData(int freshType);

        void requestLikesData(int freshType);
    }
}
