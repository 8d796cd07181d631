/*
 * Implements StoryListenerHost with a setListener that ignores its argument and stores nothing.
 */
package com.ss.android.ugc.aweme.story.api.userstory;

import kotlin.Metadata;

@Metadata
public final class StoryListenerHostImpl implements StoryListenerHost {
    @Override
    public void setListener(StoryListenerHost.StoryListener storyListener) {

    }
}
