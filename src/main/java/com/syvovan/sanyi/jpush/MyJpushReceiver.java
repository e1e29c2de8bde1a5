package com.syvovan.sanyi.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送广播接收者
 */
public class MyJpushReceiver extends JPushMessageReceiver {

}
