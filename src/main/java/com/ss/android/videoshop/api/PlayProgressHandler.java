/*
 * Callback contract that receives a playback position and duration, whether the change came from
 * the user, and the context and controller involved.
 */
package com.ss.android.videoshop.api;

import com.ss.android.videoshop.controller.PlaybackController;
import com.ss.android.videoshop.context.VideoContext;

public interface PlayProgressHandler {

    void onProgressUpdate(VideoContext videoContext, PlaybackController playbackController,
                          int position, int duration, boolean fromUser);
}
