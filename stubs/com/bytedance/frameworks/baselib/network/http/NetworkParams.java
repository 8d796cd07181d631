// Stand-in for the network SDK's NetworkParams (absent here): the app's hooks for common request
// parameters and for request monitoring, kept for the network layer that asks for them.
package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

public class NetworkParams {
    private static volatile ApiProcessHook<?> apiProcessHook;
    private static volatile MonitorProcessHook<?> monitorProcessHook;

    public interface ApiProcessHook<T> {
        String addCommonParams(String url, boolean isSign);

        String addRequestVertifyParams(String url, boolean withoutParameter, Object... extra);

        void handleApiOk(String url, long statusCode, T info);

        void onTryInit();

        void handleApiError(String url, Throwable throwable, long cost, T info);

        void putCommonParams(Map<String, String> params, boolean withoutParameter);

        Map<String, String> getCommonParamsByLevel(int level);
    }

    public interface MonitorProcessHook<T> {
        void monitorApiError(long requestTime, long responseTime, String url, String tag, T info, Throwable throwable);

        void monitorApiOk(long requestTime, long responseTime, String url, String tag, T info);
    }

    public static void setApiProcessHook(ApiProcessHook<?> hook) {
        apiProcessHook = hook;
    }

    public static ApiProcessHook<?> getApiProcessHook() {
        return apiProcessHook;
    }

    public static void setMonitorProcessHook(MonitorProcessHook<?> hook) {
        monitorProcessHook = hook;
    }

    public static MonitorProcessHook<?> getMonitorProcessHook() {
        return monitorProcessHook;
    }
}
