/*
 * Personal page for the user's own profile and for other users. Changing the avatar takes two
 * steps: uploadImage sends the file, and callbackPicUrl returns its address. editHeadimgCont then
 * saves the address with the signature and confirms through isSuccess.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.PersonBean;
import com.syvovan.sanyi.bean.RuleListBean;

import java.util.List;

/**
 * 个人主页（我的 / 他人）：资料、头像与签名、签到、未读数、关注、规则
 */
public interface PersonContract {

    interface PersonView extends BaseView {
        void avart(String url);

        void request(PersonBean.DataBean data);

        void showToast(String msg);

        /**
         * 签到结果
         */
        void sign(boolean isSign, String msg);

        /**
         * 头像上传后的地址
         */
        void callbackPicUrl(String pic);

        /**
         * 头像或签名修改成功，空值表示该项未变
         */
        void isSuccess(String pic, String sign);

        void showNosee(int isShow);

        /**
         * 关注状态，"1" 为已关注
         */
        void addFindFans(String like);

        void getRule(List<RuleListBean.DataBean> list);
    }

    interface PersonImpl {
        void requestData();

        void showRedPoint();

        void getRule();

        /**
         * Takes no arguments; the outcome and message come back through the view's sign(isSign,
         * msg).
         */
        void sign();

        void uploadImage(String path);

        /**
         * Maps onto ApiService.editHeadimgContCallback's head_img and content fields.
         */
        void editHeadimgCont(String pic, String sign);
    }
}
