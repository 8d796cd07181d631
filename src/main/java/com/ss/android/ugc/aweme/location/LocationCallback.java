package com.ss.android.ugc.aweme.location;

/**
 * Its one event is onLocationError, which reports a failure while locating.
 */
@kotlin.Metadata
public interface LocationCallback {
    /**
     * Occures a error when get location.
     *
     * @param exception The exception.
     */
    void onLocationError(LocationException exception);
}
