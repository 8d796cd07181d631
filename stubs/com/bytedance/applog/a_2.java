// Stands in for the newer AppLog SDK facade (com.bytedance.applog), absent here; it reads the
// same values as the AppLog stand-in: j() the device id, h() the app id (null when unset).
package com.bytedance.applog;

import com.ss.android.common.applog.AppLog;

public class a_2 {
    public static String j() {
        return AppLog.getServerDeviceId();
    }

    public static String h() {
        int appId = AppLog.getAppId();
        return appId == 0 ? null : String.valueOf(appId);
    }
}
