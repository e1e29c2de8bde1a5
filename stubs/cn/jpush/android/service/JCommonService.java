/**
 * Stand-in for JPush's JCommonService: a service that does nothing and cannot be bound. A plain
 * stand-in for the push service, not the real SDK.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
