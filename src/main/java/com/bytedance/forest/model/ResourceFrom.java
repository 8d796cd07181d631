/*
 * Records which of four sources supplied a resource, matching the FetcherType constants.
 */
package com.bytedance.forest.model;

import kotlin.Metadata;

@Metadata
public enum ResourceFrom {
    GECKO,
    BUILTIN,
    CDN,
    MEMORY
}
