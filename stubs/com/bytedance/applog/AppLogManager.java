// Stand-in for the analytics SDK's id access. There is no device registration server, so the ids
// stay empty until set (setUserUniqueId by the account; the device id is the server device id
// AppLog holds), which callers treat as "not registered".
package com.bytedance.applog;

public class AppLogManager {
    private static volatile String userUniqueId = "";

    public static String getDeviceId() { return com.ss.android.common.applog.AppLog.getServerDeviceId(); }
    public static String getInstallId() { return ""; }
    public static String getClientUdid() { return ""; }
    public static String getSessionId() { return ""; }
    public static String getUserUniqueId() { return userUniqueId; }

    public static void setUserUniqueId(String id) {
        userUniqueId = id == null ? "" : id;
    }
}
