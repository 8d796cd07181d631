/*
 * Applies the same start-mode override to a PushMessageHandler subclass. The parent's
 * onStartCommand runs first, and its result is swapped for START_NOT_STICKY only when
 * DeviceUtil.isGoogle() returns true.
 */
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.bytedance.lifeservice.crm.utils.DeviceUtil;

public class SmpPushMessageHandler extends PushMessageHandler {
    public static int interceptOnStartCommand(SmpPushMessageHandler smpPushMessageHandler, Intent intent, int flags, int startId) {
        int onStartCommand = smpPushMessageHandler.superOnStartCommand(intent, flags, startId);
        try {
            if (DeviceUtil.isGoogle()) {
                Log.d("ActivityManager", "intercept service onStartCommand " + onStartCommand + " ----  " + smpPushMessageHandler.getClass().getName());
                // Overrides whatever mode the parent returned; the parent's work has already run
                // by this point.
                return Service.START_NOT_STICKY;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onStartCommand;
    }

    /**
     * Lets the static interceptor reach the inherited onStartCommand, which a static method cannot
     * call through super.
     */
    public int superOnStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return interceptOnStartCommand(this, intent, flags, startId);
    }
}
