// Stands in for the AppLog analytics SDK (com.ss.android.common.applog), absent here: there is
// no device registration server, so the device id and app id are what the host has set (none
// by default: null and 0).
package com.ss.android.common.applog;

public class AppLog {
    private static volatile String serverDeviceId;
    private static volatile int appId;

    public static String getServerDeviceId() {
        return serverDeviceId;
    }

    public static void setServerDeviceId(String deviceId) {
        serverDeviceId = deviceId;
    }

    public static int getAppId() {
        return appId;
    }

    public static void setAppId(int id) {
        appId = id;
    }
}
