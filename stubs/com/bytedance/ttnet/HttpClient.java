// Stand-in for the network SDK's HttpClient (absent here): reports why its Cronet engine failed
// to start. No Cronet engine is ever started here, so there is no such message.
package com.bytedance.ttnet;

public class HttpClient {
    private static volatile String cronetExceptionMessage;

    public static String getCronetExceptionMessage() {
        return cronetExceptionMessage;
    }
}
