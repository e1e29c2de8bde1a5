/*
 * Turns system phone-state broadcasts into empty app-wide messages sent through the BroadCast
 * singleton. Code listening for the three call constants learns when the phone goes idle, rings or
 * has a call connected.
 */
package com.syvovan.sanyi.yds.live.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.syvovan.sanyi.event.BroadCast;
import com.syvovan.sanyi.event.BroadcastConstants;

/**
 * 来电状态监听：空闲、响铃、接通分别发出 call_idel、call_ring、call_hook 消息
 */
public class PhoneCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Drops any other action this receiver might be registered for.
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // A missing or unrecognised state matches none of the three branches and sends nothing.
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            BroadCast.getInstance().sendEmptyMsg(BroadcastConstants.CALL_IDEL);
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            BroadCast.getInstance().sendEmptyMsg(BroadcastConstants.CALL_RING);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            BroadCast.getInstance().sendEmptyMsg(BroadcastConstants.CALL_HOOK);
        }
    }
}
