// Stand-in for the absent Xiaomi MiPush SDK (com.xiaomi.mipush / com.xiaomi.push): no vendor push channel here.
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's service that receives pushed messages; here no message ever arrives. */
public class PushMessageHandler extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
