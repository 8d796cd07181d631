/*
 * Decides whether a Throwable counts as a network failure by testing only the object itself, not
 * its causes, against timeout, socket, host lookup, protocol and SSL exception types. Null and
 * every unmatched type give false, as does any error thrown while checking, which is printed and
 * swallowed.
 */
package com.bytedance.article.common.monitor.stack;

/**
 * 检查异常是否为网络异常
 */
public class NetworkExceptionChecker {

    /**
     * 检查是否为网络异常
     */
    public static boolean isNetworkException(Throwable e) {
        if (null == e) {
            return false;
        }

        // The first test names an Apache HTTP class; if that class cannot be resolved at runtime,
        // the error thrown is caught below and the method returns false.
        try {
            if (e instanceof org.apache.http.conn.ConnectTimeoutException) {
                return true;
            }
            if (e instanceof java.net.SocketTimeoutException) {
                return true;
            }
            if (e instanceof java.net.BindException) {
                return true;
            }
            if (e instanceof java.net.ConnectException) {
                return true;
            }
            if (e instanceof java.net.NoRouteToHostException) {
                return true;
            }
            if (e instanceof java.net.PortUnreachableException) {
                return true;
            }
            // Also matches subclasses of SocketException not listed above.
            if (e instanceof java.net.SocketException) {
                return true;
            }
            if (e instanceof java.net.UnknownHostException) {
                return true;
            }
            if (e instanceof java.net.NoRouteToHostException) {
                return true;
            }
            if (e instanceof java.net.ProtocolException) {
                return true;
            }
            if (e instanceof javax.net.ssl.SSLException) {
                return true;
            }
            if (e instanceof org.apache.http.conn.ConnectTimeoutException) {
                return true;
            }
            if (e instanceof javax.net.ssl.SSLHandshakeException) {
                return true;
            }
        } catch (Throwable checkError) {
            checkError.printStackTrace();
        }

        return false;
    }
}
