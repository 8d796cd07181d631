/*
 * Adds a video-type query to the combined music and sticker generator contract.
 */
package com.ss.android.ugc.aweme.services.social;

import kotlin.Metadata;

@Metadata
public interface ISocialVideoEditGenerator extends IVideoEditGenerator {
    SocialVideoType getVideoType();
}
