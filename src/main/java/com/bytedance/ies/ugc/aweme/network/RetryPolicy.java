package com.bytedance.ies.ugc.aweme.network;

import kotlin.Metadata;

/**
 * Retry property under the network.
 */
@Metadata
public interface RetryPolicy {
}
