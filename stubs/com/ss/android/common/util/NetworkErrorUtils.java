// Stand-in for the common network SDK's NetworkErrorUtils (absent here): the status code a failed
// request ended with. A server answer gives its HTTP status, a transport failure its own code;
// anything else is 1 (unknown). The remote ip is not known here, so remoteIp stays untouched.
package com.ss.android.common.util;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;

public class NetworkErrorUtils {
    public static int getStatusCode(Throwable throwable, String[] remoteIp) {
        if (throwable instanceof HttpResponseException) {
            return ((HttpResponseException) throwable).getStatusCode();
        }
        if (throwable instanceof CronetIOException) {
            return ((CronetIOException) throwable).getStatusCode();
        }
        return 1;
    }
}
