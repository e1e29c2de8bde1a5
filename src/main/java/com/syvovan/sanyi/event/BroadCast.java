/*
 * Process-wide message bus held as one eagerly created instance. Callbacks join through receiveMsg
 * and stay in a copy-on-write list, so sends can iterate while another thread registers. Both send
 * methods deliver on the main thread: directly when already there, otherwise posted through a
 * Handler on the main looper that is created on first need.
 */
package com.syvovan.sanyi.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用内的消息广播：receiveMsg 登记回调，sendEmptyMsg / sendMsg 把消息在主线程交给每个已登记的回调
 */
public class BroadCast {

    private static final BroadCast INSTANCE = new BroadCast();

    /**
     * Each loop over this list walks a snapshot, so receiveMsg can remove entries while iterating,
     * and a send in progress sees the list as it was when delivery started.
     */
    private final List<MsgCallback> mCallbacks = new CopyOnWriteArrayList<>();

    private Handler mHandler;

    private BroadCast() {
    }

    public static BroadCast getInstance() {
        return INSTANCE;
    }

    /**
     * 登记一个回调。回调不会注销：同一处登记的（同一个类的）旧回调被新的替换，
     * 页面重建或重新登录后，已销毁的旧页面不再收到消息
     */
    public void receiveMsg(MsgCallback callback) {
        if (callback != null) {
            // Matching by exact class keeps at most one callback per class: two live instances of
            // the same screen cannot both listen, and a subclass counts as a different class.
            for (MsgCallback old : mCallbacks) {
                if (old.getClass() == callback.getClass()) {
                    mCallbacks.remove(old);
                }
            }
            mCallbacks.add(callback);
        }
    }

    public void sendEmptyMsg(final String msg) {
        // From the main thread, every callback runs before this returns; from any other thread,
        // they run later in a posted task.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MsgCallback callback : mCallbacks) {
                    callback.receiveMsg(msg);
                }
            }
        });
    }

    public void sendMsg(final String tag, final Bundle bundle) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Every callback receives the same Bundle instance, so a change made by one
                // callback is visible to the callbacks after it.
                for (MsgCallback callback : mCallbacks) {
                    callback.receiveMsg(tag, bundle);
                }
            }
        });
    }

    /**
     * 在主线程发出时立即分发，其他线程发出时转到主线程
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    /**
     * synchronized so that two background senders arriving at once cannot create two Handlers.
     */
    private synchronized Handler mainHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }
}
