/*
 * Empty marker interface with no members, carrying only Kotlin's Metadata annotation.
 */
package com.ss.android.ugc.aweme;

import kotlin.Metadata;

@Metadata
public interface AwemeMarker {
}
