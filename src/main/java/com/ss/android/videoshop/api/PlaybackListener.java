/*
 * Defines the hooks a video context offers to an outside listener: the lifecycle transitions of an
 * owner, play and pause state changes, stop and release, network changes, and screen-mode changes.
 * Two hooks return a decision, canPlay and shouldInterceptScreenMode, while the rest are plain
 * notifications. DefaultPlaybackListener gives every hook an empty body, so a subclass overrides
 * only what it needs. Its two decision hooks answer false.
 */
package com.ss.android.videoshop.api;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.videoshop.context.VideoContext;

public interface PlaybackListener {
    void bindLifecycle(LifecycleOwner owner, VideoContext videoContext);

    void unbindLifecycle(LifecycleOwner owner, VideoContext videoContext);

    void onLifecycleResume(LifecycleOwner owner, VideoContext videoContext);

    void onLifecyclePause(LifecycleOwner owner, VideoContext videoContext);

    void onLifecycleStop(LifecycleOwner owner, VideoContext videoContext);

    void onLifecycleDestroy(LifecycleOwner owner, VideoContext videoContext);

    /**
     * Answers whether playback may go ahead for the given context. The default implementation
     * returns false, so a listener must override it to permit play.
     */
    boolean canPlay(VideoContext videoContext);

    void onPlayStateChanged(VideoContext videoContext, boolean isStart);

    void onPauseStateChanged(VideoContext videoContext, boolean isPause);

    void onStop(VideoContext videoContext);

    void onNetworkChanged(NetworkUtils.NetworkType networkType, VideoContext videoContext,
                          Context context, Intent intent);

    void onScreenModeChanged(boolean isAutoFullscreen, int screenMode, boolean isConfigurationChanged);

    /**
     * Takes the same three arguments as onScreenModeChanged but returns a boolean decision about
     * the screen-mode change instead of only being notified.
     */
    boolean shouldInterceptScreenMode(boolean isAutoFullscreen, int screenMode, boolean isConfigurationChanged);

    void onRelease(VideoContext videoContext);


    /**
     * No-op base class. Because both decision hooks return false here, a subclass that overrides
     * only notifications still reports that it cannot play and does not intercept screen modes.
     */
    class DefaultPlaybackListener implements PlaybackListener {

        @Override
        public void bindLifecycle(LifecycleOwner owner, VideoContext videoContext) {

        }

        @Override
        public void unbindLifecycle(LifecycleOwner owner, VideoContext videoContext) {

        }

        @Override
        public void onLifecycleResume(LifecycleOwner owner, VideoContext videoContext) {

        }

        @Override
        public void onLifecyclePause(LifecycleOwner owner, VideoContext videoContext) {

        }

        @Override
        public void onLifecycleStop(LifecycleOwner owner, VideoContext videoContext) {

        }

        @Override
        public void onLifecycleDestroy(LifecycleOwner owner, VideoContext videoContext) {

        }

        @Override
        public boolean canPlay(VideoContext videoContext) {
            return false;
        }

        @Override
        public void onPlayStateChanged(VideoContext videoContext, boolean isStart) {

        }

        @Override
        public void onPauseStateChanged(VideoContext videoContext, boolean isPause) {

        }

        @Override
        public void onStop(VideoContext videoContext) {

        }

        @Override
        public void onNetworkChanged(NetworkUtils.NetworkType networkType, VideoContext videoContext,
                                     Context context, Intent intent) {

        }

        @Override
        public void onScreenModeChanged(boolean isAutoFullscreen, int screenMode, boolean isConfigurationChanged) {

        }

        @Override
        public boolean shouldInterceptScreenMode(boolean isAutoFullscreen, int screenMode, boolean isConfigurationChanged) {
            return false;
        }

        @Override
        public void onRelease(VideoContext videoContext) {

        }

        public void onMuteChanged(VideoContext videoContext, boolean isSystemMute) {

        }
    }
}
