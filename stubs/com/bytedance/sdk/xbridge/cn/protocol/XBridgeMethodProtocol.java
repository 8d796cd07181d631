// Stands in for the bridge SDK's protocol layer (com.bytedance.sdk.xbridge.cn.protocol, absent
// here): the marker interface that bridge method classes implement.
package com.bytedance.sdk.xbridge.cn.protocol;

public interface XBridgeMethodProtocol {
}
