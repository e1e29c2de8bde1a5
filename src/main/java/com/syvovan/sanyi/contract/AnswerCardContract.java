/*
 * Two interfaces for the answer card: the screen side shows toasts, enables or disables submit,
 * and leaves with the score, while the request side submits the answers.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;

/**
 * 答题卡：提交答案
 */
public interface AnswerCardContract {

    interface AnswerCardView extends BaseView {
        void showToast(String msg);

        /**
         * 提交按钮是否可点
         */
        void canClick(boolean clickable);

        /**
         * 提交成功，带着得分离开答题卡
         */
        void go(String testScore);
    }

    interface AnswerCardImpl {
        /**
         * Takes both result_id and result_list_id as well as the course, task and test ids.
         */
        void submitAnswer(String answer, String course_id, String task_id, String result_id, String result_list_id, String test_id);
    }
}
