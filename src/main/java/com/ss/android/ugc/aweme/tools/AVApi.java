/*
 * Contract for a URL prefix and a typed JSON fetch from a URL.
 */
package com.ss.android.ugc.aweme.tools;

public interface AVApi {

    String getAPI_URL_PREFIX_SI();

    <T> T executeGetJSONObject(String url, Class<T> returnType, String userAgent) throws Exception;
}
