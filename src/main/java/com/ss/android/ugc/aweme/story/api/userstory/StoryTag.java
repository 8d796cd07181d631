package com.ss.android.ugc.aweme.story.api.userstory;

import kotlin.i;

/**
 * Marker interface with no members.
 */
@i
public interface StoryTag {
}
