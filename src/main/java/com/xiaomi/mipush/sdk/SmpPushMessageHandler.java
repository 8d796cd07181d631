package com.xiaomi.mipush.sdk;

import android.content.Intent;
import android.util.Log;

import com.bytedance.lifeservice.crm.utils.DeviceUtil;

public class SmpPushMessageHandler extends PushMessageHandler {
    /**
     * Same policy as the other handlers: the parent result is kept unless DeviceUtil.isGoogle() is
     * true.
     */
    public static int interceptOnStartCommand(SmpPushMessageHandler smpPushMessageHandler, Intent intent, int i, int i2) {
        // The intent is processed by PushMessageHandler before the return value is chosen.
        int onStartCommand = smpPushMessageHandler.superOnStartCommand(intent, i, i2);
        try {
            if (DeviceUtil.isGoogle()) {
                Log.d("ActivityManager", "intercept service onStartCommand " + onStartCommand + " ----  " + smpPushMessageHandler.getClass().getName());
                // Replaces the parent result with START_NOT_STICKY so the service is not restarted
                // after being killed.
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
