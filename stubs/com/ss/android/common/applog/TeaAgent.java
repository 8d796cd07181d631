// Stand-in for the analytics SDK's static entry (ids of this install): the server device id and
// install id AppLog holds.
package com.ss.android.common.applog;

public class TeaAgent {
    public static String getServerDeviceId() {
        return AppLog.getServerDeviceId();
    }

    public static String getInstallId() {
        return AppLog.getInstallId();
    }
}
