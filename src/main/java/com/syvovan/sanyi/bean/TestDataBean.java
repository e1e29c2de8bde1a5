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

        public void setTestpapei_name(String testpapei_name) {
            this.testpapei_name = testpapei_name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(int finish_num) {
            this.finish_num = finish_num;
        }

        public int getMax_score() {
            return max_score;
        }

        public void setMax_score(int max_score) {
            this.max_score = max_score;
        }

        public int getPage_num() {
            return page_num;
        }

        public void setPage_num(int page_num) {
            this.page_num = page_num;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getTest_num() {
            return test_num;
        }

        public void setTest_num(int test_num) {
            this.test_num = test_num;
        }

        public int getIs_view() {
            return is_view;
        }

        public void setIs_view(int is_view) {
            this.is_view = is_view;
        }

        public int getIs_test() {
            return is_test;
        }

        public void setIs_test(int is_test) {
            this.is_test = is_test;
        }
    }
}
