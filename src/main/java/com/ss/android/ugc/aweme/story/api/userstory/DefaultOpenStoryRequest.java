package com.ss.android.ugc.aweme.story.api.userstory;

import kotlin.i;

/**
 * Adds no members and relies only on what the interface declares.
 */
@i
public final class DefaultOpenStoryRequest implements IAvatarOpenStoryRequest {
}
