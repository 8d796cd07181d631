/*
 * A Sticker subtype adding no fields or methods of its own.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs;

import kotlin.Metadata;

@Metadata
public final class MentionSticker extends Sticker {
}
