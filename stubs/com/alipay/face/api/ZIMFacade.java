// Stand-in for the absent face-verification SDK (com.alipay.face). This host carries no face
// service: verify() answers on the main thread that the service is unavailable.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Face verification that never checks a face: verify ignores its id, message-box flag and headers
 * and always posts a service-unavailable response on the main thread, where the real SDK runs a
 * check.
 */
public class ZIMFacade {
    public static final int CODE_SERVICE_UNAVAILABLE = 2006;
    private static volatile boolean installed;
    private final Context context;
    private final Map<Integer, String> uiConfigs = new java.util.HashMap<>();

    ZIMFacade(Context context) {
        this.context = context;
    }

    public static void install(Context context) {
        installed = true;
    }

    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("deviceType", "android");
            meta.put("deviceModel", Build.MODEL);
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("appName", context.getPackageName());
            meta.put("installed", installed);
        } catch (JSONException ignored) {
        }
        return meta.toString();
    }

    public void setCustomUIConfig(int type, String config) {
        uiConfigs.put(type, config);
    }

    public void verify(String certifyId, boolean useMsgBox, Map<String, String> header, ZIMCallback callback) {
        ZIMResponse response = new ZIMResponse();
        response.code = CODE_SERVICE_UNAVAILABLE;
        response.reason = "face verification service unavailable";
        new Handler(Looper.getMainLooper()).post(() -> callback.response(response));
    }
}
