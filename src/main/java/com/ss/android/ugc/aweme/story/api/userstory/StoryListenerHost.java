package com.ss.android.ugc.aweme.story.api.userstory;

import kotlin.i;

@i
public interface StoryListenerHost {

    /**
     * Implementations decide whether a null listener is accepted.
     */
    void setListener(StoryListener storyListener);


    @i
    interface StoryListener {

    }
}
