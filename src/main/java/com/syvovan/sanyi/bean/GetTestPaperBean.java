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
        private List<TestPaperBean.DataBean.SingleChoiceBean> single_choice_qu;
        private List<TestPaperBean.DataBean.ChoiceBean> choice_qu;
        private List<TestPaperBean.DataBean.DetermineBean> determine_qu;
        private List<TestPaperBean.DataBean.FillBean> fill_qu;

        public String getResultid() {
            return resultid;
        }

        public void setResultid(String resultid) {
            this.resultid = resultid;
        }

        public String getTest_id() {
            return test_id;
        }

        public void setTest_id(String test_id) {
            this.test_id = test_id;
        }

        public List<TestPaperBean.DataBean.SingleChoiceBean> getSingle_choice_qu() {
            return single_choice_qu;
        }

        public void setSingle_choice_qu(List<TestPaperBean.DataBean.SingleChoiceBean> single_choice_qu) {
            this.single_choice_qu = single_choice_qu;
        }

        public List<TestPaperBean.DataBean.ChoiceBean> getChoice_qu() {
            return choice_qu;
        }

        public void setChoice_qu(List<TestPaperBean.DataBean.ChoiceBean> choice_qu) {
            this.choice_qu = choice_qu;
        }

        public List<TestPaperBean.DataBean.DetermineBean> getDetermine_qu() {
            return determine_qu;
        }

        public void setDetermine_qu(List<TestPaperBean.DataBean.DetermineBean> determine_qu) {
            this.determine_qu = determine_qu;
        }

        public List<TestPaperBean.DataBean.FillBean> getFill_qu() {
            return fill_qu;
        }

        public void setFill_qu(List<TestPaperBean.DataBean.FillBean> fill_qu) {
            this.fill_qu = fill_qu;
        }
    }
}
