/*
 * Element-less annotation retained at runtime, so reflection can find it on Slab.
 */
package com.ss.android.ugc.aweme.services.social.composer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.Metadata;

@Metadata
@Retention(RetentionPolicy.RUNTIME)
public @interface VideoComposerMarker {
}
