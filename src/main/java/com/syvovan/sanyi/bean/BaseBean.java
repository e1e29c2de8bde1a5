package com.syvovan.sanyi.bean;

/**
 * Common frame of every server reply: code, msg, a score for test submissions, and data.
 * The type of data is given by each reply class (CourseBean extends BaseBean<List<CourseBean.DataBean>>),
 * so Gson fills it from that type. Used raw, getData() is an Object: declare such a reply as
 * BaseBean<JsonElement> where data is read as JSON text (HomePresenter does data.toString()).
 */
public class BaseBean<T> {

    /**
     * Field names are the JSON keys Gson fills by name. A missing key leaves 0 or null.
     */
    private int code;
    private String msg;
    /**
     * Score of a submitted test paper; only the submit replies carry it.
     */
    private String score;
    /**
     * Null when the reply has no data key.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getScore() {
        return score;
    }

    public T getData() {
        return data;
    }
}
