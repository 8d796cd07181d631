/*
 * No-op AVApi: both methods return null, so callers must handle a null prefix and a null result.
 */
package com.ss.android.ugc.aweme.tools;

public class AVApiDefault implements AVApi {
    @Override
    public String getAPI_URL_PREFIX_SI() {
        return null;
    }

    @Override
    public <T> T executeGetJSONObject(String url, Class<T> returnType, String userAgent) throws Exception {
        return null;
    }
}
