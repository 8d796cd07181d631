// Stand-in for the ies network client holder (absent here): keeps the app's legacy http client
// for the SDK pieces that ask for it.
package com.bytedance.ies.network.client;

import com.ss.android.common.http.IHttpClient;

public class NetworkClientHolder {
    private static volatile IHttpClient networkClient;

    public static void setNetworkClient(IHttpClient client) {
        networkClient = client;
    }

    public static IHttpClient getNetworkClient() {
        return networkClient;
    }
}
