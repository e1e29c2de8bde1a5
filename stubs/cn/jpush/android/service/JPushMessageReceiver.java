/**
 * Stand-in for JPush's JPushMessageReceiver: a broadcast receiver that ignores what it gets. A
 * plain stand-in for the push service, not the real SDK.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
