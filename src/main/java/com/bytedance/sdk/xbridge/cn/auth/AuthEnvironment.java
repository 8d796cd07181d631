/*
 * Supplies the auth layer with app and device identity, version numbers, region, key-value
 * storage, trusted hosts, a task poster and request signing over URL, headers, method and body.
 */
package com.bytedance.sdk.xbridge.cn.auth;

import java.util.List;
import java.util.Map;

@kotlin.Metadata
public interface AuthEnvironment {

    String getAppId();

    int getAppVersion();

    String getDeviceId();

    String getSecret();

    String getChannel();

    int getSdkVersion();

    String getRegion();

    AuthStorage getStorage();

    List<String> getTrustedHosts();

    void postTask(Runnable runnable);

    String signRequest(String url, Map<String, String> headers, String method, byte[] body);
}
