/*
 * Routes onStartCommand of this PushMessageHandler subclass through interceptOnStartCommand, which
 * calls the parent via superOnStartCommand. It returns START_NOT_STICKY instead of the parent's
 * value when DeviceUtil.isGoogle() is true; otherwise, or if the check throws, the parent's value
 * is returned.
 */
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.bytedance.lifeservice.crm.utils.DeviceUtil;

public class WidgetProviderPushMessageHandler extends PushMessageHandler {
    public static int interceptOnStartCommand(WidgetProviderPushMessageHandler widgetProviderPushMessageHandler, Intent intent, int flags, int startId) {
        int onStartCommand = widgetProviderPushMessageHandler.superOnStartCommand(intent, flags, startId);
        try {
            if (DeviceUtil.isGoogle()) {
                // The log line records the parent's original mode before it is discarded.
                Log.d("ActivityManager", "intercept service onStartCommand " + onStartCommand + " ----  " + widgetProviderPushMessageHandler.getClass().getName());
                return Service.START_NOT_STICKY;
            }
        } catch (Exception e) {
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
