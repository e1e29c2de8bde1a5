/*
 * Points-mall front page: requestBannerData fills freshBannerData, and requestCommodityData pages
 * items into freshIntegralData.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.MallBannerListBean;
import com.syvovan.sanyi.bean.ShopListBean;

import java.util.List;

/**
 * 积分商城：轮播图与商品列表（分页）
 */
public interface ShoppingMallContract {

    interface ShoppingMallView extends BaseView {
        void showToast(String msg);

        void createdTitle(String title);

        void showContent();

        void showError(String msg);

        void showEmptyLoading();

        /**
         * freshType 1 替换列表，2 追加到列表后
         */
        void freshIntegralData(int freshType, List<ShopListBean.DataBean> listBeans);

        /**
         * Takes no freshType because banners are not paged.
         */
        void freshBannerData(List<MallBannerListBean.DataBean> listBeans);

        void freshCompleted();
    }

    interface ShoppingMallImpl {
        void requestBannerData();

        /**
         * Only the item list pages; ApiService.getShopListCallback sends page and limit.
         */
        void requestCommodityData(int freshType);
    }
}
