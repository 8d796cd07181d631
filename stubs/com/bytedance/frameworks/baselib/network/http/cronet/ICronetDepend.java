// Stands in for the network SDK's Cronet dependency interface: what the network engine asks the app
// for (identity, certificates, monitoring) and tells it (connection quality).
package com.bytedance.frameworks.baselib.network.http.cronet;

import java.util.ArrayList;

public interface ICronetDepend {
    String getAppId();

    String getAppName();

    String getUserId();

    String getDeviceId();

    String getChannel();

    String getVersionCode();

    String getVersionName();

    String getManifestVersionCode();

    String getUpdateVersionCode();

    boolean loggerDebug();

    ArrayList<byte[]> getOpaqueData();

    void sendAppMonitorEvent(String logContent, String logType);

    String getBypassBOEJSON();

    String getGetDomainDefaultJSON();

    void onEffectiveConnectionTypeChanged(int effectiveConnectionType);

    void onRTTOrThroughputEstimatesComputed(int httpRttMs, int transportRttMs, int downstreamThroughputKbps);
}
