/*
 * Forwards log calls to the Logger library, one level per method pair: verbose, debug, info, warn,
 * wtf, json and xml. Every method logs only while mDebuggable is true. The tag overloads go
 * through Logger.t(tag), which applies the tag to that single call.
 */
package com.syvovan.sanyi.utils;

import com.orhanobut.logger.Logger;

/**
 * 输出log的工具类
 */
public class LoggerUtils {
    /**
     * Nothing in this class changes this flag, so as shown every call reaches Logger.
     */
    private static boolean mDebuggable = true;

    public static void i(String msg) {

        if (mDebuggable) {
            Logger.i(msg);
        }
    }

    public static void i(String tag, String msg) {

        if (mDebuggable) {
            // Logger.t sets the tag for this one log line only; later untagged calls use the
            // default tag.
            Logger.t(tag).i(msg);
        }
    }

    public static void d(String msg) {

        if (mDebuggable) {
            Logger.d(msg);
        }
    }

    public static void d(String tag, String msg) {

        if (mDebuggable) {
            Logger.t(tag).d(msg);
        }
    }

    public static void e(String msg) {

        if (mDebuggable) {
            Logger.e(msg);
        }
    }

    public static void e(String tag, String msg) {
        if (mDebuggable) {
            Logger.t(tag).e(msg);
        }
    }

    public static void w(String msg) {
        if (mDebuggable) {

            Logger.w(msg);
        }
    }

    public static void w(String tag, String msg) {
        if (mDebuggable) {
            Logger.t(tag).w(msg);
        }
    }

    public static void v(String msg) {
        if (mDebuggable) {
            Logger.v(msg);
        }
    }

    public static void v(String tag, String msg) {
        if (mDebuggable) {
            Logger.t(tag).v(msg);
        }
    }

    public static void wtf(String msg) {
        if (mDebuggable) {

            Logger.wtf(msg);
        }
    }

    public static void wtf(String tag, String msg) {
        if (mDebuggable) {

            Logger.t(tag).wtf(msg);
        }
    }


    /**
     * Logger.json pretty-prints the given JSON text instead of logging it as one line.
     */
    public static void json(String msg) {
        if (mDebuggable) {

            Logger.json(msg);
        }
    }

    public static void json(String tag, String msg) {
        if (mDebuggable) {
            Logger.t(tag).json(msg);
        }
    }

    /**
     * Like json, but formats the text as XML.
     */
    public static void xml(String msg) {
        if (mDebuggable) {
            Logger.xml(msg);
        }
    }

    public static void xml(String tag, String msg) {
        if (mDebuggable) {
            Logger.t(tag).xml(msg);
        }
    }
}
