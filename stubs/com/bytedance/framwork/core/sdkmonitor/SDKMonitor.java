// Stand-in for the SDK monitor of the APM SDK (absent): an SDK's monitor instance. With no monitor
// server here, each event is written to logcat with its common params and session, not uploaded.
package com.bytedance.framwork.core.sdkmonitor;

import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

public class SDKMonitor {
    public interface IGetExtendParams {
        String getSessionId();

        Map<String, String> getCommonParams();
    }

    private final String appId;
    private final JSONObject commonParams;
    private final IGetExtendParams extendParams;

    SDKMonitor(String appId, JSONObject commonParams, IGetExtendParams extendParams) {
        this.appId = appId;
        this.commonParams = commonParams;
        this.extendParams = extendParams;
    }

    public void monitorEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.i("SDKMonitor", appId + " " + eventName + " category=" + category + " metric=" + metric
                + " extra=" + extra + " common=" + commonParams
                + " session=" + (extendParams == null ? null : extendParams.getSessionId()));
    }
}
