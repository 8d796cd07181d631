/*
 * Empty interface with no members, usable as a type tag.
 */
package com.ss.android.ugc.aweme.story.api.userstory;

import kotlin.Metadata;

@Metadata
public interface StoryTag {
}
