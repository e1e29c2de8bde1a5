package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of a paper already answered, with the user's and the right answers.
 */
public class TestPaperBean extends BaseBean<TestPaperBean.DataBean> {

    /**
     * The questions of each kind.
     */
    public static class DataBean {

        /**
         * A question kind the reply omits stays null rather than an empty list, so check before
         * iterating.
         */
        private List<SingleChoiceBean> single_choice;
        private List<ChoiceBean> choice;
        private List<DetermineBean> determine;
        private List<FillBean> fill;

        public List<SingleChoiceBean> getSingle_choice() {
            return single_choice;
        }

        public List<ChoiceBean> getChoice() {
            return choice;
        }

        public List<DetermineBean> getDetermine() {
            return determine;
        }

        public List<FillBean> getFill() {
            return fill;
        }

        /**
         * A single choice question; answers are option letters.
         */
        public static class SingleChoiceBean extends DetermineBean {

            /**
             * ChoiceBean inherits this too; DetermineBean and FillBean have no options.
             */
            private ChoicesBean choices;

            public ChoicesBean getChoices() {
                return choices;
            }
        }

        /**
         * A multiple choice question; answers are option letters.
         */
        public static class ChoiceBean extends SingleChoiceBean {
        }

        /**
         * A true or false question; answers are "1" (true) or "0" (false).
         */
        public static class DetermineBean {

            private String id;
            private String stem;
            private String score;
            /**
             * Answers are lists so that multiple choice and fill-in can hold several entries; for
             * fill-in, each index is one blank.
             */
            private List<String> user_answer;
            private List<String> answer;

            public String getId() {
                return id;
            }

            public String getStem() {
                return stem;
            }

            public String getScore() {
                return score;
            }

            public List<String> getUser_answer() {
                return user_answer;
            }

            public List<String> getAnswer() {
                return answer;
            }
        }

        /**
         * A fill-in question; one answer per blank.
         */
        public static class FillBean extends DetermineBean {
        }

        /**
         * Option texts A to J; options a question does not have are empty.
         */
        public static class ChoicesBean {

            /**
             * Gson maps by field name, so these must match the reply's keys A to J exactly. More
             * than ten options cannot be held.
             */
            private String A;
            private String B;
            private String C;
            private String D;
            private String E;
            private String F;
            private String G;
            private String H;
            private String I;
            private String J;

            public String getA() {
                return A;
            }

            public String getB() {
                return B;
            }

            public String getC() {
                return C;
            }

            public String getD() {
                return D;
            }

            public String getE() {
                return E;
            }

            public String getF() {
                return F;
            }

            public String getG() {
                return G;
            }

            public String getH() {
                return H;
            }

            public String getI() {
                return I;
            }

            public String getJ() {
                return J;
            }
        }
    }
}
