// Stands in for the BDX bridge SDK's call entity (absent here): a bridge call's name, params and platform.
package com.bytedance.sdk.xbridge.protocol.entity;

public class BridgeCall {
    public enum PlatForm { Web, Lynx }

    private final String bridgeName;
    private Object params;
    private final PlatForm platform;

    public BridgeCall(String bridgeName, Object params, PlatForm platform) {
        this.bridgeName = bridgeName;
        this.params = params;
        this.platform = platform;
    }

    public String getBridgeName() {
        return bridgeName;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public PlatForm getPlatform() {
        return platform;
    }
}
