/*
 * Method-less marker interface, annotated with VideoComposerMarker, implemented by the slab
 * classes.
 */
package com.ss.android.ugc.aweme.services.social.composer;

import kotlin.Metadata;

@VideoComposerMarker
@Metadata
public interface Slab {
}
