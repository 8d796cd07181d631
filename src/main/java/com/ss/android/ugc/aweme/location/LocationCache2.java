package com.ss.android.ugc.aweme.location;

@kotlin.Metadata
public interface LocationCache2 {
    /**
     * Returns the location result held by this cache.
     */
    LocationResult getLocation();
}
