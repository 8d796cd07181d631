package com.bytedance.ies.argus.api.params;

/**
 * A request the host hands argus to check before it is sent (see ArgusParamsHandler).
 */
@kotlin.Metadata
public class ArgusRequest {
}
