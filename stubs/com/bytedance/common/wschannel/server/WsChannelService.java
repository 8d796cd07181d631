// Stand-in for the websocket channel SDK's channel service (absent here): a bound-less service with no SDK work to do, so a start
// returns START_NOT_STICKY and the service is not restarted.
package com.bytedance.common.wschannel.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WsChannelService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
