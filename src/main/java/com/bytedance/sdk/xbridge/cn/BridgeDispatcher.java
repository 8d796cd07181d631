/*
 * Contract for routing a protocol request, given the method registry to resolve it against;
 * XBridgeConfig exposes one as its dispatcher.
 */
package com.bytedance.sdk.xbridge.cn;

import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest;
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;

import kotlin.Metadata;

@Metadata
public interface BridgeDispatcher {
    /**
     * 桥接请求
     * @param request 桥接请求
     * @param methodRegistry 桥接注册表
     */
    void dispatch(ProtocolRequest<?> request, BridgeMethodRegistry methodRegistry);
}
