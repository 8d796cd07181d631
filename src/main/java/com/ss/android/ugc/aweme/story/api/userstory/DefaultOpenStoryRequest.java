/*
 * Empty final implementation of IAvatarOpenStoryRequest, which declares no methods.
 */
package com.ss.android.ugc.aweme.story.api.userstory;

import kotlin.Metadata;

@Metadata
public final class DefaultOpenStoryRequest implements IAvatarOpenStoryRequest {
}
