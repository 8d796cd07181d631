/*
 * Audio-only media view that reuses BaseMediaView's controller setup and control methods, and adds
 * a one-shot prepare and a guarded play. After the base setup passes the given listener to the
 * controller, this view registers itself through setListener. Seek completions then reach the
 * MediaEventListener as onReady, while the other controller events are ignored. prepareRequested
 * lets prepare take effect once per view, and a successful play also sets it.
 */
package com.bytedance.lynx.media.view;

import android.content.Context;

import com.bytedance.lynx.media.b.PlayGuard;
import com.bytedance.lynx.media.b.VideoController;
import com.bytedance.lynx.media.c.VideoItem;

import com.zenlafen.tasm.base.LLog;

public class AudioMediaView extends BaseMediaView implements VideoController.VideoControllerListener {

    /**
     * Set by the first prepare or the first successful play; after that, prepare only logs for the
     * rest of the view's life.
     */
    private volatile boolean prepareRequested = false;

    public AudioMediaView(Context context) {
        super(context);
    }

    @Override
    public void setUpController(VideoItem videoItem, PlayGuard videoViewListener) {
        super.setUpController(videoItem, videoViewListener);
        if (controller != null) {
            // This runs even when the base class kept its existing controller because the same
            // item was passed again.
            controller.setListener(this);
        }
    }

    public void prepare() {
        if (!checkController()) {
            LLog.i("AudioMediaView", "Failed to trigger prepare due to not properly initialized");
            return;
        }
        if (prepareRequested) {
            LLog.i("AudioMediaView", "Failed to trigger prepare due to already called");
            return;
        }
        controller.prepare(false);
        LLog.i("AudioMediaView", "Do trigger prepare in video controller");
        if (!prepareRequested) {
            prepareRequested = true;
        }
    }

    public void play() {
        if (!checkController()) {
            return;
        }
        if (!controller.isPrepared()) {
            return;
        }
        // Skips a redundant play while already playing, unless the controller reports a second
        // engine, in which case play is issued again.
        if (controller.isPlaying() && !controller.isSecondEngine()) {
            return;
        }
        controller.play();
        if (!prepareRequested) {
            prepareRequested = true;
        }
    }

    @Override
    public void onSeekCompleted() {
        if (mediaEventListener != null) {
            mediaEventListener.onReady();
        }
    }

    @Override
    public void onPrepareRequested() {

    }

    @Override
    public void onVideoSizeChanged2(int width, int height) {

    }

    @Override
    public void onPlaybackStarted() {

    }
}
