package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of a test paper to answer. Its questions have the shapes of TestPaperBean so the same
 * adapters show both.
 */
public class GetTestPaperBean extends BaseBean<GetTestPaperBean.DataBean> {

    /**
     * The paper: the attempt's ids and the questions of each kind.
     */
    public static class DataBean {

        /**
         * Id of this attempt, sent back with the answers.
         */
        private String resultid;
        private String test_id;
        /**
         * These lists have no default, so a kind never filled stays null. Check before iterating.
         */
        private List<TestPaperBean.DataBean.SingleChoiceBean> single_choice_qu;
        private List<TestPaperBean.DataBean.ChoiceBean> choice_qu;
        /**
         * The element types come from TestPaperBean, so changing those nested classes changes this
         * paper too.
         */
        private List<TestPaperBean.DataBean.DetermineBean> determine_qu;
        private List<TestPaperBean.DataBean.FillBean> fill_qu;

        public String getResultid() {
            return resultid;
        }

        public String getTest_id() {
            return test_id;
        }

        public List<TestPaperBean.DataBean.SingleChoiceBean> getSingle_choice_qu() {
            return single_choice_qu;
        }

        public List<TestPaperBean.DataBean.ChoiceBean> getChoice_qu() {
            return choice_qu;
        }

        public List<TestPaperBean.DataBean.DetermineBean> getDetermine_qu() {
            return determine_qu;
        }

        public List<TestPaperBean.DataBean.FillBean> getFill_qu() {
            return fill_qu;
        }
    }
}
