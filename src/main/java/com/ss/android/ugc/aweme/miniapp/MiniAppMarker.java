/*
 * Declares an empty interface that carries only Kotlin metadata.
 */
package com.ss.android.ugc.aweme.miniapp;

import kotlin.Metadata;

@Metadata
public interface MiniAppMarker {
}
