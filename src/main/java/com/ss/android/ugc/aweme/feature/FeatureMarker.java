/*
 * Declares an empty marker interface with no members.
 */
package com.ss.android.ugc.aweme.feature;

public interface FeatureMarker {
}
