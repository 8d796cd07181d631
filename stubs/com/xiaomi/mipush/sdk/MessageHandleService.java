// Stand-in for the absent Xiaomi MiPush SDK (com.xiaomi.mipush / com.xiaomi.push): no vendor push channel here.
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's service that hands received messages to the app's receiver; here there are none. */
public class MessageHandleService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
