// Stands in for the newer AppLog SDK facade (com.bytedance.applog), absent here; it reads the
// same values as the AppLog stand-ins: j() the device id, l() the user unique id, h() the app id (null when unset).
package com.bytedance.applog;

import com.ss.android.common.applog.AppLog;

public class a_2 {
    public static String j() {
        return AppLog.getServerDeviceId();
    }

    /** The user unique id AppLog reports under (empty until one is set). */
    public static String l() {
        return com.bytedance.applog.AppLog.l();
    }

    public static String h() {
        int appId = AppLog.getAppId();
        return appId == 0 ? null : String.valueOf(appId);
    }
}
