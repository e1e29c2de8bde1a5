/*
 * Shows short or long toasts with the application context, callable from any thread.
 */
package com.syvovan.sanyi.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syvovan.sanyi.MyApplication;

/**
 * Toast 工具类，在子线程调用时切回主线程显示
 */
public class ToastUtils {
    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // On the main thread the toast shows at once. From other threads it is posted to the main
        // looper, because Toast needs a thread with a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getApplication(), msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.getApplication(), msg, duration).show();
                }
            });
        }
    }
}
