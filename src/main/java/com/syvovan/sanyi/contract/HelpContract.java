/*
 * Help screen: requestData fetches the customer-service phone and WeChat details and passes them
 * to getData, with loading, content and error states on the view.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.HelpBean;

/**
 * 帮助：客服电话与微信
 */
public interface HelpContract {

    interface HelpView extends BaseView {
        void showEmptyLoading();

        void showContent();

        void showError(String msg);

        void showToast(String msg);

        void getData(HelpBean.DataBean dataBean);
    }

    interface HelpImpl {
        void requestData();
    }
}
