/*
 * Merges the music and sticker generator contracts into one type, adding no methods.
 */
package com.ss.android.ugc.aweme.services.social;

import kotlin.Metadata;

@Metadata
public interface IVideoEditGenerator extends IVideoEditMusicGenerator, IVideoEditStickerGenerator {
}
