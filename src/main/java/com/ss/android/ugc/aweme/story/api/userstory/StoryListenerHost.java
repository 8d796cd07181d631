/*
 * Lets a caller register a StoryListener, which itself declares no callbacks.
 */
package com.ss.android.ugc.aweme.story.api.userstory;

import kotlin.Metadata;

@Metadata
public interface StoryListenerHost {

    void setListener(StoryListener storyListener);


    @Metadata
    interface StoryListener {

    }
}
