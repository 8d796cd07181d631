// Stands in for the network SDK's app dependency interface: hosts, config servers, event and
// monitor hooks, and the multi-process settings store the SDK reads and writes through the app.
package com.bytedance.ttnet;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public interface ITTNetDepend {
    String getHostSuffix();

    String getApiIHostPrefix();

    String getCdnHostSuffix();

    Map<String, String> getHostReverseMap();

    boolean isCronetPluginInstalled();

    Context getContext();

    void mobOnEvent(Context context, String eventName, String labelName, JSONObject extraJson);

    boolean isPrivateApiAccessEnabled();

    String getShareCookieMainDomain();

    void onShareCookieConfigUpdated(String shareCookieHosts);

    void monitorLogSend(String logType, JSONObject json);

    String getProviderString(Context context, String key, String def);

    int getProviderInt(Context context, String key, int def);

    void saveMapToProvider(Context context, Map<String, ?> map);

    void onAppConfigUpdated(Context context, JSONObject extJson);

    void onNetConfigUpdate(JSONObject config, boolean b);

    String[] getConfigServers();

    int getAppId();

    void onColdStartFinish();

    Map<String, String> getMelveRenServiceDomainMap();

    ArrayList<String> getCookieFlushPathList();

    int checkHttpRequestException(Throwable tr, String[] remoteIp);

    String executeGet(int responseBodyLimit, String urlString);
}
