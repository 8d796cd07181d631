// Stand-in for the push SDK's PushManager (absent here): keeps the device ids the app hands it for
// the push channel's registration. No push channel runs here.
package com.bytedance.push;

public class PushManager {
    /**
     * One instance per process, made when the class loads; getInstance always returns it.
     */
    private static final PushManager INSTANCE = new PushManager();
    /**
     * Volatile, so values that updateDeviceInfo sets on one thread are seen by readers on other
     * threads.
     */
    private volatile String deviceId;
    private volatile String installId;
    private volatile String clientUdid;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void updateDeviceInfo(String deviceId, String installId, String clientUdid) {
        this.deviceId = deviceId;
        this.installId = installId;
        this.clientUdid = clientUdid;
    }

    /**
     * Null until updateDeviceInfo has been called.
     */
    public String getDeviceId() {
        return deviceId;
    }
}
