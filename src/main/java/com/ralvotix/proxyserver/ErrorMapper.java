/*
 * Turns an exception into a ProxyError with a numeric code and a type label by testing its type in
 * a fixed order; a RequestException keeps its own errorCode and any unmatched type gets 16.
 */
package com.ralvotix.proxyserver;

import java.io.IOException;

public class ErrorMapper {

    public static ProxyError mapError(Exception e) {
        if (e instanceof RequestException) {
            return new ProxyError(((RequestException) e).errorCode, "RequestException", e);
        }
        // Checked before the three types below, so any of them that extends IOException would get
        // code 2 instead.
        if (e instanceof IOException) {
            return new ProxyError(2, "IOException", e);
        }
        if (e instanceof RandomAccessFileWrapper.FileException) {
            return new ProxyError(4, "RandomAccessFileWrapper.FileException", e);
        }
        if (e instanceof ContentLengthNotMatchException) {
            return new ProxyError(5, "ContentLengthNotMatchException", e);
        }
        if (e instanceof CacheWriteException) {
            return new ProxyError(15, "CacheWriteException", e);
        }
        return new ProxyError(16, "OtherException", e);
    }
}
