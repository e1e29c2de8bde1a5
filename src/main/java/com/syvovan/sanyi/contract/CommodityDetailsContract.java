/*
 * Points-mall item page: requestData loads the item into freshData, and shopBill exchanges it,
 * with outcomes shown through showToast.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.CommodityDetailsBean;

/**
 * 积分商城的商品详情与兑换
 */
public interface CommodityDetailsContract {

    interface CommodityDetailsView extends BaseView {
        void freshData(CommodityDetailsBean.DataBean data);

        void showToast(String msg);
    }

    interface CommodityDetailsImpl {
        void requestData(String shop_id);

        /**
         * Takes the id as an int, while requestData takes a String.
         */
        void shopBill(int shop_id);
    }
}
