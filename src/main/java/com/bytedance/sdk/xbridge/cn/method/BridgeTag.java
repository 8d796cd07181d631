package com.bytedance.sdk.xbridge.cn.method;

import kotlin.Metadata;

/**
 * Marker interface with no methods.
 */
@Metadata
public interface BridgeTag {
}
