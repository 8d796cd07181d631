/*
 * Hook that receives a bridge config at init and returns the config to use.
 */
package com.bytedance.sdk.xbridge.cn;

import kotlin.Metadata;

@Metadata
public interface BridgeInitializer {
    XBridgeConfig onInit(XBridgeConfig config);
}
