// Stand-in for the analytics SDK's legacy entry: session hooks, the A/B version sent with events,
// and the common parameters added to urls. The server device id and install id are those the
// registration gave (com.bytedance.applog.AppLog starts it; empty before), the app id what the host
// has set (0 by default).
package com.ss.android.common.applog;

import android.net.Uri;

import com.bytedance.bdinstall.Level;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppLog {
    public interface ILogSessionHook {
        void onLogSessionStart(long sessionId);

        void onLogSessionTerminate(long sessionId, String session, JSONObject json);

        void onLogSessionBatchEvent(long sessionId, String session, JSONObject json);
    }

    private static volatile String abSdkVersion;
    private static volatile String serverDeviceId = "";
    private static volatile String installId = "";
    private static volatile int appId;

    public static void setAbSDKVersion(String version) {
        abSdkVersion = version;
    }

    public static String getServerDeviceId() {
        return serverDeviceId;
    }

    public static void setServerDeviceId(String deviceId) {
        serverDeviceId = deviceId;
    }

    public static String getInstallId() {
        return installId;
    }

    public static void setInstallId(String id) {
        installId = id;
    }

    public static int getAppId() {
        return appId;
    }

    public static void setAppId(int id) {
        appId = id;
    }

    /** The url with the common parameters (and the A/B version) added as query parameters. */
    public static String addCommonParams(String url, boolean reserved) {
        Map<String, String> params = new HashMap<>();
        NetUtil.putCommonParamsWithLevel(params, reserved, Level.L1);
        if (abSdkVersion != null) params.put("ab_sdk_version", abSdkVersion);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) builder.appendQueryParameter(e.getKey(), e.getValue());
        return builder.build().toString();
    }
}
