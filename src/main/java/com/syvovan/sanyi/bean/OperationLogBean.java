/*
 * Models the usage log as five lists, one per kind of event, with each entry carrying its own
 * user_id. The outer getters and setters let a caller read a list, add to it and store it back; no
 * list is created here, so a caller must check for null and set a new list before the first entry.
 * Only OpenClocksEntity, OpenNumEntity and AppTimeEntity have getters, so theirs are the only
 * stored values that can be read back; the other entries can only be written.
 */
package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * The user's usage log, kept in SPUtils until HomeActivity uploads it: home page actions, times the
 * app was opened or closed, idle spells and time online per day. Each list is null until its first
 * entry.
 */
public class OperationLogBean {

    /**
     * Entries are not merged here; two actions of the same type stay separate entries unless the
     * caller combines them.
     */
    private List<HomeOperationNumEntity> homeOperationNum;
    /**
     * Each OpenClocksEntity wraps its own list of times, so leave times sit two lists deep.
     */
    private List<OpenClocksEntity> openClocks;
    /**
     * getDay and setOpen_time let a caller find a day's entry and raise its count, but nothing
     * here stops two entries for the same day.
     */
    private List<OpenNumEntity> openNum;
    private List<NoOperationNumEntity> noOperationNum;
    /**
     * As with openNum, nothing keeps one entry per day; the caller finds a day's entry by getDay
     * and updates it.
     */
    private List<AppTimeEntity> appTime;

    public List<HomeOperationNumEntity> getHomeOperationNum() {
        return homeOperationNum;
    }

    /**
     * Stores the reference passed in, without copying it, so later additions to that list also
     * appear here.
     */
    public void setHomeOperationNum(List<HomeOperationNumEntity> homeOperationNum) {
        this.homeOperationNum = homeOperationNum;
    }

    public List<OpenClocksEntity> getOpenClocks() {
        return openClocks;
    }

    public void setOpenClocks(List<OpenClocksEntity> openClocks) {
        this.openClocks = openClocks;
    }

    public List<OpenNumEntity> getOpenNum() {
        return openNum;
    }

    public void setOpenNum(List<OpenNumEntity> openNum) {
        this.openNum = openNum;
    }

    public List<NoOperationNumEntity> getNoOperationNum() {
        return noOperationNum;
    }

    public void setNoOperationNum(List<NoOperationNumEntity> noOperationNum) {
        this.noOperationNum = noOperationNum;
    }

    public List<AppTimeEntity> getAppTime() {
        return appTime;
    }

    public void setAppTime(List<AppTimeEntity> appTime) {
        this.appTime = appTime;
    }

    /**
     * One home page action of a type (search, banner, live...).
     */
    public static class HomeOperationNumEntity {

        /**
         * An int, so it is 0 until set.
         */
        private int homeOperation_num;
        private String type;
        private String user_id;

        public void setHomeOperation_num(int homeOperation_num) {
            this.homeOperation_num = homeOperation_num;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Times (yyyy-MM-dd HH:mm:ss) the app was left.
     */
    public static class OpenClocksEntity {

        /**
         * Null until set; a caller adding a time must create the list first.
         */
        private List<String> openClocks;
        private String user_id;

        public List<String> getOpenClocks() {
            return openClocks;
        }

        public void setOpenClocks(List<String> openClocks) {
            this.openClocks = openClocks;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * How often the app was opened on one day (yyyy-MM-dd).
     */
    public static class OpenNumEntity {

        /**
         * Starts at 0, so a new day's entry counts up from zero.
         */
        private int open_time;
        private String day;
        private String user_id;

        public int getOpen_time() {
            return open_time;
        }

        public void setOpen_time(int open_time) {
            this.open_time = open_time;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * One spell without any action.
     */
    public static class NoOperationNumEntity {

        /**
         * An int, so it is 0 until set.
         */
        private int noOperation_num;
        private String user_id;

        public void setNoOperation_num(int noOperation_num) {
            this.noOperation_num = noOperation_num;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Seconds online on one day (yyyy-MM-dd).
     */
    public static class AppTimeEntity {

        /**
         * A day has 86,400 seconds, far below int's limit of 2,147,483,647, so a day's total fits;
         * negative values are not rejected here.
         */
        private int time;
        private String day;
        private String user_id;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
