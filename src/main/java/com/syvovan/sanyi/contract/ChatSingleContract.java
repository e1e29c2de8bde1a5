/*
 * Single-chat profile screen: requestData loads the other user's profile into freshData, and
 * refuseMsg sets do-not-disturb, whose outcome returns through freshRefuseData.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.ChatSingleBean;

import java.util.List;

/**
 * 单聊对象的资料与免打扰
 */
public interface ChatSingleContract {

    interface ChatSingleView extends BaseView {
        void freshData(List<ChatSingleBean.DataBean> recordsBeans);

        /**
         * 免打扰设置的结果：服务端的 code 与 msg
         */
        void freshRefuseData(int code, String msg);
    }

    interface ChatSingleImpl {
        void requestData(String userid);

        /**
         * ApiService.SingleNodisturb sends the same user_id and type fields.
         */
        void refuseMsg(String user_id, String type);
    }
}
