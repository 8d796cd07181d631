/*
 * Gives a video context its default lifecycle behaviour. On owner pause or stop it pauses and then
 * refreshes play state, and on owner destroy it releases and then destroys. It always allows play,
 * and it pauses a playing video when the play state turns to stopped. Each override first offers
 * the call to the hotfix proxy and returns early if a patch handled it. Hooks that are not
 * overridden keep their empty inherited bodies.
 */
package com.ss.android.videoshop.api.impl;

import androidx.lifecycle.LifecycleOwner;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.videoshop.api.PlaybackListener;
import com.ss.android.videoshop.context.VideoContext;

public class VideoPlaybackListener extends PlaybackListener.DefaultPlaybackListener{
    // Set by the hotfix framework to redirect calls to patched code.
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onLifecyclePause(LifecycleOwner owner, VideoContext videoContext) {
        if (PatchProxy.proxy(new Object[]{owner, videoContext}, this, changeQuickRedirect, false, 45985).isSupported) {
            return;
        }
        // The pause happens before updatePlayState so that the refreshed state already reflects
        // it.
        videoContext.pauseVideo();
        videoContext.updatePlayState();
    }

    @Override
    public void onLifecycleStop(LifecycleOwner owner, VideoContext videoContext) {
        if (PatchProxy.proxy(new Object[]{owner, videoContext}, this, changeQuickRedirect, false, 45987).isSupported) {
            return;
        }

        videoContext.pauseVideo();
        videoContext.updatePlayState();
    }

    @Override
    public void onLifecycleDestroy(LifecycleOwner owner, VideoContext videoContext) {
        if (PatchProxy.proxy(new Object[]{owner, videoContext}, this, changeQuickRedirect, false, 45989).isSupported) {
            return;
        }

        // The video is released before the context itself is destroyed.
        videoContext.releaseVideo();
        videoContext.destroy();
    }

    @Override
    public boolean canPlay(VideoContext videoContext) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoContext}, this, changeQuickRedirect, false, 45986);
        if (result.isSupported) {
            // A patched decision arrives as an Object and is unboxed from Boolean.
            return (Boolean) result.result;
        }

        // Records the permission on the context as well as returning it, so the context's own flag
        // matches the answer.
        videoContext.setPlayAllowed(true);
        return true;
    }

    @Override
    public void onPlayStateChanged(VideoContext videoContext, boolean isStart) {
        // isStart is boxed as a Byte holding 1 or 0 for the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{videoContext, new Byte(isStart?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 45988).isSupported) {
            return;
        }

        // A play-state change to stopped (isStart false) pauses a playing video.
        if(!isStart && videoContext.isPlaying()){
            videoContext.pauseVideo();
        }
        // Play state is refreshed on every change, whether playback started or stopped.
        videoContext.updatePlayState();
    }
}
