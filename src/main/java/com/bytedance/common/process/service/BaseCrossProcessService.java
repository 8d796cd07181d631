/*
 * Minimal started service that the cross-process services extend.
 */
package com.bytedance.common.process.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the services that keep a process of the app reachable from the others (main, push,
 * push service, mini program). Started, it stays running; it offers no binder.
 */
public class BaseCrossProcessService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }
}
