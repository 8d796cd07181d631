package com.ss.android.ugc.aweme.location;

/**
 * Answers a location request: onLocated with the fix, or onError when locating fails.
 */
@kotlin.Metadata
public interface LocationCallback {
    void onLocated(LocationResult result);

    /**
     * Occures a error when get location.
     *
     * @param exception The exception.
     */
    void onError(LocationException exception);
}
