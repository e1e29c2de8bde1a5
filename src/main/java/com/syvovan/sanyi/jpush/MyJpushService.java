package com.syvovan.sanyi.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送服务
 */
public class MyJpushService extends JCommonService {
}
