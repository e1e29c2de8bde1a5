/*
 * Holds a response made of an int code, a message and a nested DataBean describing one test paper.
 * Both classes are plain holders: every getter returns its stored field and every setter replaces
 * it, with no validation. The data field stays null until setData is called, so callers of
 * getData() must handle null before reading DataBean fields.
 */
package com.syvovan.sanyi.yds.https.entity;

public class CourseTestInfoOutputBean {

    /**
     * Result code that travels with msg; this class gives no particular value a meaning.
     */
    private int code;
    private String msg;
    /**
     * Null until set, so a response built without data keeps it null.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created and filled on its own without an outer instance.
     */
    public static class DataBean {

        /**
         * Every int field defaults to 0 when never set, so a real 0 cannot be told apart from a
         * missing value.
         */
        private int is_view;
        private String rule;
        private int test_num;
        private int end;
        private String testpapei_name;
        private int page_num;
        private int max_score;
        private String description;
        private int testpapper_id;
        private int is_test;
        /**
         * time is the only double here; all other numbers are int, so only this field keeps
         * fractional values such as 1.5.
         */
        private double time;
        private String content;
        private int finish_num;

        public int getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(int finish_num) {
            this.finish_num = finish_num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns the double unchanged; callers that need whole units must round or truncate it
         * themselves.
         */
        public double getTime() {
            return time;
        }

        public void setTime(double time) {
            this.time = time;
        }

        public int getIs_view() {
            return is_view;
        }

        public void setIs_view(int is_view) {
            this.is_view = is_view;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public int getTest_num() {
            return test_num;
        }

        public void setTest_num(int test_num) {
            this.test_num = test_num;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public String getTestpapei_name() {
            return testpapei_name;
        }

        public void setTestpapei_name(String testpapei_name) {
            this.testpapei_name = testpapei_name;
        }

        public int getPage_num() {
            return page_num;
        }

        public void setPage_num(int page_num) {
            this.page_num = page_num;
        }

        public int getMax_score() {
            return max_score;
        }

        public void setMax_score(int max_score) {
            this.max_score = max_score;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getTestpapper_id() {
            return testpapper_id;
        }

        public void setTestpapper_id(int testpapper_id) {
            this.testpapper_id = testpapper_id;
        }

        public int getIs_test() {
            return is_test;
        }

        public void setIs_test(int is_test) {
            this.is_test = is_test;
        }
    }
}
