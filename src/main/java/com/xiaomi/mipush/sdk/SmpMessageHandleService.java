/*
 * Wraps the parent service's start handling so its start mode can be overridden. onStartCommand
 * hands off to the static interceptOnStartCommand, which first runs the parent's logic through
 * superOnStartCommand. Then, when DeviceUtil.isGoogle() is true, it logs and returns
 * START_NOT_STICKY in place of the parent's result.
 */
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.bytedance.lifeservice.crm.utils.DeviceUtil;

public class SmpMessageHandleService extends com.xiaomi.mipush.sdk.MessageHandleService {
    public static int interceptOnStartCommand(SmpMessageHandleService smpMessageHandleService, Intent intent, int flags, int startId) {
        // The parent always runs first, so its work happens even when its return value is later
        // replaced.
        int onStartCommand = smpMessageHandleService.superOnStartCommand(intent, flags, startId);
        try {
            if (DeviceUtil.isGoogle()) {
                Log.d("ActivityManager", "intercept service onStartCommand " + onStartCommand + " ----  " + smpMessageHandleService.getClass().getName());
                // Not sticky: the system does not recreate this service
                // after it is killed.
                return Service.START_NOT_STICKY;
            }
        } catch (Exception e) {
            // If the device check throws, the parent's return value is kept.
            e.printStackTrace();
        }
        return onStartCommand;
    }

    public int superOnStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return interceptOnStartCommand(this, intent, flags, startId);
    }
}
