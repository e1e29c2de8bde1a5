package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of one course with its tasks.
 */
public class CourseDetailBean extends BaseBean<CourseDetailBean.DataBean> {

    /**
     * The course.
     */
    public static class DataBean {

        /**
         * 1 when the course has been closed.
         */
        private int shutoff;
        private String title;
        private String summary;
        private String cover;
        /**
         * Counters are ints here, unlike the Strings of CourseBean. A missing key reads as 0.
         */
        private int finish_num;
        private int good_num;
        private int review_num;
        /**
         * 1 when the user liked the course.
         */
        private int is_like;
        /**
         * 1 when the user collected the course.
         */
        private int is_collection;
        /**
         * Credits for finishing the course; 0 hides the credit label.
         */
        private int giveCredit;
        /**
         * The user's progress: "finish" once done.
         */
        private String status;
        /**
         * 2 while the finished course still waits for the user's appraisal.
         */
        private int is_appraise;
        /**
         * Null when the reply has no task_list, so check it before iterating.
         */
        private List<TaskListBean> task_list;

        public int getShutoff() {
            return shutoff;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getCover() {
            return cover;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public int getGood_num() {
            return good_num;
        }

        public int getReview_num() {
            return review_num;
        }

        public int getIs_like() {
            return is_like;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public int getGiveCredit() {
            return giveCredit;
        }

        /**
         * Compare as "finish".equals(getStatus()) so a null status counts as not finished.
         */
        public String getStatus() {
            return status;
        }

        public int getIs_appraise() {
            return is_appraise;
        }

        public List<TaskListBean> getTask_list() {
            return task_list;
        }

        /**
         * One task of the course.
         */
        public static class TaskListBean {

            private int id;
            private String title;
            /**
             * ppt, video, pdf, mp3, doc, h5, testpaper or broadcast.
             */
            private String type;
            /**
             * nostart, start or finish.
             */
            private String status;
            /**
             * 1 when the task may be opened.
             */
            private int is_study;
            /**
             * Seconds already studied, where the player resumes.
             */
            private int start;
            /**
             * Null when the task has no contents key, so check it before reading file or id.
             */
            private ContentsBean contents;
            /**
             * Times of a broadcast task.
             */
            private liveBean live;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Match against the lowercase names above. An unknown type matches none of them.
             */
            public String getType() {
                return type;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Changes only this copy; the server is not told.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public int getIs_study() {
                return is_study;
            }

            /**
             * Seconds, not milliseconds. A player that seeks in ms needs start * 1000, so 90
             * becomes 90000.
             */
            public int getStart() {
                return start;
            }

            public ContentsBean getContents() {
                return contents;
            }

            public liveBean getLive() {
                return live;
            }

            /**
             * What the task shows.
             */
            public static class ContentsBean {

                /**
                 * For a broadcast task, the live id.
                 */
                private String id;
                private String name;
                /**
                 * Address of the file or page.
                 */
                private String file;
                /**
                 * For a broadcast task: 1 live now, 2 over, otherwise not started.
                 */
                private int status;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getFile() {
                    return file;
                }

                /**
                 * This is the broadcast state, not the task's status string. A missing key reads
                 * as 0, which counts as not started.
                 */
                public int getStatus() {
                    return status;
                }
            }

            /**
             * Start and end of a broadcast, in seconds since 1970.
             */
            public static class liveBean {

                /**
                 * Seconds. Multiply by 1000L to compare with millisecond clocks, so 60 becomes
                 * 60000. Keeping the field long keeps the product from overflowing.
                 */
                private long starttime;
                private long endtime;

                public long getStarttime() {
                    return starttime;
                }

                public long getEndtime() {
                    return endtime;
                }
            }
        }
    }
}
