// Stand-in for the share SDK's network hook: GET/POST through the app, its host, error codes (absent here).
package com.bytedance.ug.sdk.share.api.b;

import org.json.JSONObject;

public interface k {
    int a(Throwable e);

    String a(int maxLength, String url) throws Exception;

    String a();

    String a(int maxLength, String url, JSONObject params) throws Exception;
}
