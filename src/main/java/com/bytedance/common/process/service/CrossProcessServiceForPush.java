/*
 * Wraps this service's start handling so the superclass onStartCommand always runs and its return
 * code is kept, unless DeviceUtil.isGoogle() returns true, which swaps in START_NOT_STICKY.
 * onStartCommand goes through the static interceptOnStartCommand, which reaches the superclass via
 * onStartCommandOriginal.
 */
package com.bytedance.common.process.service;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.bytedance.lifeservice.crm.utils.DeviceUtil;

public class CrossProcessServiceForPush extends BaseCrossProcessService
{
    public static int interceptOnStartCommand(CrossProcessServiceForPush service, Intent intent, int flags, int startId) {
        // Runs before the check, so the superclass start work happens even when its result is
        // replaced.
        int result = service.onStartCommandOriginal(intent, flags, startId);
        try {
            // Ask the system not to restart the service when the device check holds
            if (DeviceUtil.isGoogle()) {
                Log.d("ActivityManager", "intercept service onStartCommand "+result+" ----  " + service.getClass().getName());
                return Service.START_NOT_STICKY;
            }
        } catch (Exception e) {
            // If the check throws, the trace is printed and the superclass result is returned
            // unchanged.
            e.printStackTrace();
        }
        return result;
    }

    public int onStartCommandOriginal(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return interceptOnStartCommand(this, intent, flags, startId);
    }
}
