/*
 * Wraps a MediaView so it can be passed wherever a PlaybackEvent is expected, such as
 * EngineEventListener.registerHandler.
 */
package com.ss.android.videoshop.api.impl;

import com.ss.android.videoshop.api.PlaybackEvent;
import com.ss.android.videoshop.mediaview.MediaView;

public class MediaViewHolder implements PlaybackEvent {

    private MediaView mediaView;

    public MediaViewHolder(MediaView mediaView) {
        this.mediaView = mediaView;
    }


}
