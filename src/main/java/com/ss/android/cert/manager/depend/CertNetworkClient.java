/*
 * CertHttpClient calls executeGet, executePost with a params map, or executePostFile, and treats
 * any throw as NETWORK_ERROR. checkResponseException then supplies the detail code, and
 * CertConstants.getErrorCode treats a 0 from it as no mapping.
 */
package com.ss.android.cert.manager.depend;

import android.util.Pair;

import java.util.Map;

/**
 * Host HTTP client; every request method may throw, and checkResponseException maps a thrown error
 * to an int code.
 */
public interface CertNetworkClient {
    String executePost(String url, Map<String, String> headerMap, String content, Map<String,Object> extraInfo) throws Exception;

    String executePost(String url, Map<String, String> headerMap, Map<String, String> params, Map<String,Object> extraInfo) throws Exception;

    String executeGet(String url, Map<String, String> headerMap, Map<String, String> params, Map<String,Object> extraInfo) throws Exception;

    /**
     * Called from CertHttpClient's catch block, so an exception thrown here escapes execute.
     */
    int checkResponseException(Throwable throwable);

    /**
     * Multipart-style upload: byteArrayMap values pair a name string with the raw bytes.
     */
    String executePostFile(String url, Map<String, String> params, Map<String, String> paramsMap, Map<String, Pair<String, byte[]>> byteArrayMap) throws Exception;
}
