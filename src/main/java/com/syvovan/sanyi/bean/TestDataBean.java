package com.syvovan.sanyi.bean;

/**
 * Reply of a test's cover page.
 */
public class TestDataBean extends BaseBean<TestDataBean.DataBean> {

    /**
     * What the test page shows before the paper is opened.
     */
    public static class DataBean {

        /**
         * Name of the paper (the server's spelling).
         */
        private String testpapei_name;
        private String description;
        private String content;
        private String rule;
        /**
         * Minutes allowed.
         */
        private int time;
        private int finish_num;
        private int max_score;
        private int page_num;
        /**
         * Attempts left; 0 means no limit is shown.
         */
        private int end;
        /**
         * Attempts made.
         */
        private int test_num;
        /**
         * 0 forbids opening past attempts.
         */
        private int is_view;
        private int is_test;

        public String getTestpapei_name() {
            return testpapei_name;
        }

        public String getDescription() {
            return description;
        }

        public String getContent() {
            return content;
        }

        public String getRule() {
            return rule;
        }

        /**
         * Time is in minutes. Multiply by 60000 for a timer in milliseconds; for example, 30 gives
         * 1800000.
         */
        public int getTime() {
            return time;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public int getMax_score() {
            return max_score;
        }

        public int getPage_num() {
            return page_num;
        }

        /**
         * 0 hides the limit; it does not mean no attempts are left.
         */
        public int getEnd() {
            return end;
        }

        public int getTest_num() {
            return test_num;
        }

        /**
         * Only 0 forbids; any other value lets past attempts be opened.
         */
        public int getIs_view() {
            return is_view;
        }

        public int getIs_test() {
            return is_test;
        }
    }
}
