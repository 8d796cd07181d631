/*
 * Kotlin-metadata-annotated class that declares no fields or methods.
 */
package com.bytedance.ies.ugc.aweme.network.ext;

import kotlin.Metadata;

@Metadata
public final class LifecycleBinder {
}
