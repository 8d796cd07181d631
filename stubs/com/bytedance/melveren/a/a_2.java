// Stands in for the network SDK's base Cronet app provider: every answer defaults to empty, and the
// quality callbacks the engine makes do nothing until an app provider overrides them.
package com.bytedance.melveren.a;

import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend;

import java.util.ArrayList;

public abstract class a_2 implements ICronetDepend {
    public String getAppId() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getDeviceId() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getVersionCode() {
        return null;
    }

    public String getVersionName() {
        return null;
    }

    public String getManifestVersionCode() {
        return null;
    }

    public String getUpdateVersionCode() {
        return null;
    }

    public boolean loggerDebug() {
        return false;
    }

    public ArrayList<byte[]> getOpaqueData() {
        return null;
    }

    public void sendAppMonitorEvent(String logContent, String logType) {
    }

    public String getBypassBOEJSON() {
        return null;
    }

    public String getGetDomainDefaultJSON() {
        return null;
    }

    public void onEffectiveConnectionTypeChanged(int effectiveConnectionType) {
    }

    public void onRTTOrThroughputEstimatesComputed(int httpRttMs, int transportRttMs, int downstreamThroughputKbps) {
    }
}
