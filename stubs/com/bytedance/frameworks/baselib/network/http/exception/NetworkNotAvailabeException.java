// Stand-in for the network SDK's no-network exception (absent here).
package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

public class NetworkNotAvailabeException extends IOException {
    public NetworkNotAvailabeException(String message) {
        super(message);
    }
}
