package com.xiaomi.mipush.sdk;

import android.content.Intent;
import android.util.Log;

import com.bytedance.lifeservice.crm.utils.DeviceUtil;

public class WidgetProviderPushMessageHandler extends PushMessageHandler {
    /**
     * Only the start mode changes, to START_NOT_STICKY when DeviceUtil.isGoogle() is true.
     */
    public static int interceptOnStartCommand(WidgetProviderPushMessageHandler widgetProviderPushMessageHandler, Intent intent, int i, int i2) {
        // Runs before the check, so the message is always handled.
        int onStartCommand = widgetProviderPushMessageHandler.superOnStartCommand(intent, i, i2);
        try {
            if (DeviceUtil.isGoogle()) {
                Log.d("ActivityManager", "intercept service onStartCommand " + onStartCommand + " ----  " + widgetProviderPushMessageHandler.getClass().getName());
                // START_NOT_STICKY, so the service is not restarted after the process is killed.
                return 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onStartCommand;
    }

    public int superOnStartCommand(Intent intent, int i, int i2) {
        return super.onStartCommand(intent, i, i2);
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        return interceptOnStartCommand(this, intent, i, i2);
    }
}
