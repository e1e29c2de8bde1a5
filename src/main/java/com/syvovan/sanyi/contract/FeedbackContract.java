/*
 * Feedback screen: the user writes content and attaches pictures. uploadFile sends the chosen
 * files, refreshImage returns their uploaded addresses, and canSubmitFeedBack and submitFeedBack
 * take the content together with those addresses.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈：内容、图片上传与提交
 */
public interface FeedbackContract {

    interface FeedbackView extends BaseView {
        void close();

        void showToast(String msg);

        void createdTitle(String title);

        void FeedbackTagList(List<String> tag);

        /**
         * 上传完成的图片地址
         */
        void refreshImage(List<String> imgs);
    }

    interface FeedBackImpl {
        void update();

        void createdTitle();

        /**
         * Returns its verdict directly instead of reporting through a view callback.
         */
        boolean canSubmitFeedBack(String content, List<String> imgs);

        void submitFeedBack(String content, List<String> imgs);

        /**
         * ApiService.sendFeedback later sends the image addresses as a JSON array string.
         */
        void uploadFile(ArrayList<String> list);
    }
}
