// Stand-in for the analytics SDK's static entry (ids of this install). There is no device
// registration server: the server device id is the one AppLog holds, and no install id is assigned.
package com.ss.android.common.applog;

public class TeaAgent {
    public static String getServerDeviceId() {
        return AppLog.getServerDeviceId();
    }

    public static String getInstallId() {
        return "";
    }
}
