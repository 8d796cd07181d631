package com.xiaomi.mipush.sdk;

import android.content.Intent;
import android.util.Log;

import com.bytedance.lifeservice.crm.utils.DeviceUtil;

public class SmpMessageHandleService extends com.xiaomi.mipush.sdk.MessageHandleService {
    /**
     * Static so the start-result policy lives in one place that onStartCommand delegates to.
     */
    public static int interceptOnStartCommand(SmpMessageHandleService smpMessageHandleService, Intent intent, int i, int i2) {
        // The parent always runs first, so the push SDK handles the intent even when its result is
        // replaced below.
        int onStartCommand = smpMessageHandleService.superOnStartCommand(intent, i, i2);
        try {
            if (DeviceUtil.isGoogle()) {
                Log.d("ActivityManager", "intercept service onStartCommand " + onStartCommand + " ----  " + smpMessageHandleService.getClass().getName());
                // 2 is Service.START_NOT_STICKY, so the system does not recreate this service
                // after it is killed.
                return 2;
            }
        } catch (Exception e) {
            // If the device check throws, the parent's own result is kept.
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
