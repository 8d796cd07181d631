// Stand-in for the analytics SDK's id access: the device and install ids AppLog holds (empty until
// the registration, which AppLog starts, gives them: "not registered" to callers) and the user id
// setUserUniqueId sets (by the account).
package com.bytedance.applog;

public class AppLogManager {
    private static volatile String userUniqueId = "";

    public static String getDeviceId() { return com.ss.android.common.applog.AppLog.getServerDeviceId(); }
    public static String getInstallId() { return com.ss.android.common.applog.AppLog.getInstallId(); }
    public static String getClientUdid() { return ""; }
    public static String getSessionId() { return ""; }
    public static String getUserUniqueId() { return userUniqueId; }

    public static void setUserUniqueId(String id) {
        userUniqueId = id == null ? "" : id;
    }
}
