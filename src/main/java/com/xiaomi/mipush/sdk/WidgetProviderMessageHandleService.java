/*
 * Subclasses MessageHandleService so each start goes through a static interceptor. The interceptor
 * runs the inherited onStartCommand and then, where DeviceUtil.isGoogle() is true, logs the
 * original result and returns START_NOT_STICKY instead.
 */
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.bytedance.lifeservice.crm.utils.DeviceUtil;

public class WidgetProviderMessageHandleService extends com.xiaomi.mipush.sdk.MessageHandleService {
    public static int interceptOnStartCommand(WidgetProviderMessageHandleService widgetProviderMessageHandleService, Intent intent, int flags, int startId) {
        int onStartCommand = widgetProviderMessageHandleService.superOnStartCommand(intent, flags, startId);
        try {
            if (DeviceUtil.isGoogle()) {
                Log.d("ActivityManager", "intercept service onStartCommand " + onStartCommand + " ----  " + widgetProviderMessageHandleService.getClass().getName());
                return Service.START_NOT_STICKY;
            }
        } catch (Exception e) {
            // An exception from the device check falls back to the parent's start mode rather than
            // failing the start.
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
