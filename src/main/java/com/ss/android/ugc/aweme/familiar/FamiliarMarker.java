/*
 * Declares an empty marker interface with no members.
 */
package com.ss.android.ugc.aweme.familiar;

import kotlin.Metadata;

@Metadata
public interface FamiliarMarker {
}
