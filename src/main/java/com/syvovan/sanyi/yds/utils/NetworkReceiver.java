/*
 * Reports connectivity broadcasts to one listener as connected or disconnected, judged by whether
 * the active network is connected.
 */
package com.syvovan.sanyi.yds.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态监听：连上和断开时回调
 */
public class NetworkReceiver extends BroadcastReceiver {
    private OnNetConnectListener mOnNetConnectListener;

    public void setOnNetConnectListener(OnNetConnectListener listener) {
        mOnNetConnectListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a listener is set, or that carry another action, are
        // dropped.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || mOnNetConnectListener == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as disconnected, so every accepted
        // broadcast yields exactly one of the two callbacks.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            mOnNetConnectListener.onNetConnect();
        } else {
            mOnNetConnectListener.onNetDisConnect();
        }
    }

    public interface OnNetConnectListener {
        void onNetConnect();

        void onNetDisConnect();
    }
}
