// Stands in for the device-security SDK's per-app manager: no security service here; it keeps the
// ids it is given, the report scenes it is asked for and the event messages posted to it.
package com.bytedance.mobsec.metasec.ml;

import java.util.ArrayList;
import java.util.List;

public class MSManager {
    private volatile String deviceId;
    private volatile String installId;
    private final List<String> reports = new ArrayList<>();
    private final List<MSManagerUtils.a_2> events = new ArrayList<>();

    MSManager(a_2 config) {
        deviceId = config.deviceId;
        installId = config.installId;
    }

    public void setDeviceID(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInstallID(String installId) {
        this.installId = installId;
    }

    public String getDeviceID() {
        return deviceId;
    }

    public String getInstallID() {
        return installId;
    }

    public synchronized void report(String scene) {
        reports.add(scene);
    }

    public synchronized List<String> getReports() {
        return new ArrayList<>(reports);
    }

    public synchronized void postEventMessage(MSManagerUtils.a_2 event) {
        events.add(event);
    }

    public synchronized List<MSManagerUtils.a_2> getEvents() {
        return new ArrayList<>(events);
    }
}
