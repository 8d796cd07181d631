/*
 * Four fetch sources; ForestConfig's default fetcher list uses the first three and leaves out
 * MEMORY.
 */
package com.bytedance.forest.model;

import kotlin.Metadata;

@Metadata
public enum FetcherType {
    GECKO,
    BUILTIN,
    CDN,
    MEMORY
}
