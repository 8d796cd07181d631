/*
 * Empty final class with no fields or methods, only Kotlin metadata.
 */
package com.ss.android.ugc.aweme.publish.event;

import kotlin.Metadata;

@Metadata
public final class PublishEventStub {
}
