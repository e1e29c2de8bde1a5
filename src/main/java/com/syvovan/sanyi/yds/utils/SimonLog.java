/*
 * Writes info-level log lines.
 */
package com.syvovan.sanyi.yds.utils;

import android.util.Log;

import com.google.gson.Gson;

/**
 * 调试日志
 */
public class SimonLog {

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text null.
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * 打印一次请求：地址、入参（转成 json）和返回结果
     */
    public static void i(String tag, String url, Object input, String result) {
        // Gson serialises the input object on each call; a null input prints as null.
        Log.i(tag, "url: " + url + "\ninput: " + new Gson().toJson(input) + "\nresult: " + result);
    }
}
