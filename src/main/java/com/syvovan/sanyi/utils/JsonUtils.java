/*
 * Converts objects to JSON and back with one shared Gson instance, reused across calls.
 */
package com.syvovan.sanyi.utils;

import com.google.gson.Gson;

/**
 * Json 与对象互转（Gson）
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * 对象转 json，null 得到 "null"
     */
    public static String x2json(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T json2Class(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
