// Stand-in for the analytics SDK's AppLog: the user id it reports under, the one set
// through AppLogManager.setUserUniqueId (empty until one is set).
package com.bytedance.applog;

public class AppLog {
    public static String getUserID() {
        return AppLogManager.getUserUniqueId();
    }
}
