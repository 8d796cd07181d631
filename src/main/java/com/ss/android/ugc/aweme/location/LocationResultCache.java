/*
 * A single-getter interface; it does not say whether the returned location may be null.
 */
package com.ss.android.ugc.aweme.location;

@kotlin.Metadata
public interface LocationResultCache {
    /**
     * Returns the location result held by this cache.
     */
    LocationResult getLocation();
}
