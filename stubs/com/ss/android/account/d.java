// Stand-in for the account (passport) SDK's entry point, absent here: a() is the process-wide
// instance, c() initialises it, and the device and install ids the app hands it are kept for its
// requests. No passport service is reachable, so nothing is fetched.
package com.ss.android.account;

public class d {
    private static final d INSTANCE = new d();

    private volatile boolean initialized;
    private volatile String deviceId;
    private volatile String installId;

    public static d a() {
        return INSTANCE;
    }

    public void c() {
        initialized = true;
    }

    public boolean b() {
        return initialized;
    }

    public void a(String deviceId, String installId) {
        this.deviceId = deviceId;
        this.installId = installId;
    }

    public String d() {
        return deviceId;
    }

    public String e() {
        return installId;
    }
}
