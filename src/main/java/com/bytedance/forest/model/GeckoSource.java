/*
 * Five constants naming the sources of Gecko input, such as a URL query or injected prefixes.
 */
package com.bytedance.forest.model;

import kotlin.Metadata;

@Metadata
public enum GeckoSource {
    REMOTE_SETTING,
    CLIENT_CONFIG,
    URL_QUERY,
    QUERIED_PREFIX,
    INJECTED_PREFIXES
}
