/*
 * Process-wide static holder: init writes all six identity values, and the getters read them back.
 * The fields are volatile, so each value written on one thread is seen on others, but the six
 * writes are not atomic as a group.
 */
package com.bytedance.map.api;

/**
 * The host app's identity for the map SDK's monitor, as the host sets it.
 */
public class MapAppInfo {

    private static volatile String appId;
    private static volatile String deviceId;
    private static volatile String channel;
    private static volatile String appName;
    private static volatile String versionName;
    private static volatile String updateVersion;

    /**
     * Until this is called, every getter returns null. A later call overwrites all six values,
     * including with nulls.
     */
    public static void init(String appId, String deviceId, String channel, String appName,
                            String versionName, String updateVersion) {
        MapAppInfo.appId = appId;
        MapAppInfo.deviceId = deviceId;
        MapAppInfo.channel = channel;
        MapAppInfo.appName = appName;
        MapAppInfo.versionName = versionName;
        MapAppInfo.updateVersion = updateVersion;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getUpdateVersion() {
        return updateVersion;
    }
}
