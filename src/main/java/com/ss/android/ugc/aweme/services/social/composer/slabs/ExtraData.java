/*
 * Empty slab with no fields or methods, carrying only its type.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs;

import com.ss.android.ugc.aweme.services.social.composer.Slab;

import kotlin.Metadata;

@Metadata
public final class ExtraData implements Slab {
}
