/*
 * Names the network path a request goes through. Each constant has a lowercase string form, for
 * example FOREST gives "forest".
 */
package com.bytedance.ies.argus.api.params;

@kotlin.Metadata
public enum ArgusRequestNetworkType {
    WEBVIEW("webview"),
    FOREST("forest");
    
    private final String str;

    ArgusRequestNetworkType(String str) {
        this.str = str;
    }

    public final String getStr() {
        return this.str;
    }
}
