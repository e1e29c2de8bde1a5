/*
 * One message category, named by type: requestData pages that type into freshData, and allRead
 * marks the whole type read, reporting back through allReadMsg.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.NewsBean;

import java.util.List;

/**
 * 消息列表（按类型、分页、全部已读）
 */
public interface NewsListContract {

    interface NewsListView extends BaseView {
        void showContent();

        void showError(String msg);

        void showEmptyLoading();

        void showToast(String msg);

        void createdTitle(String title);

        /**
         * freshType 1 替换列表，2 追加到列表后
         */
        void freshData(int freshType, List<NewsBean.DataBean> data);

        void freshCompleted();

        void isShow(boolean show);

        /**
         * 全部已读的结果：服务端的 code 与 msg
         */
        void allReadMsg(int code, String msg);
    }

    interface NewsListImpl {
        void createdTitle(String type);

        /**
         * The only request method without a type or page argument; it takes a plain loading flag.
         */
        void isLoading(boolean loading);

        void requestData(int freshType, String type);

        /**
         * ApiService.editAllMessageStatusCallback takes only the same type string.
         */
        void allRead(String type);
    }
}
