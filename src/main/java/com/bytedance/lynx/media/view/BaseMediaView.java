/*
 * FrameLayout that owns a VideoController built for one VideoItem and forwards playback commands
 * to it. setUpController must run first: each public control method passes through checkController
 * and does nothing until a controller and a bound item exist, and getDuration returns -1 until
 * then. The engine callback, info listener and data source may be set before or after setup. They
 * are kept in fields and applied to each newly built controller, and the callback and info
 * listener are also pushed to a controller that already exists.
 */
package com.bytedance.lynx.media.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bytedance.lynx.media.b.PlayGuard;
import com.bytedance.lynx.media.b.VideoController;
import com.bytedance.lynx.media.c.VideoItem;
import com.bytedance.lynx.media.event.MediaEventListener;

import com.zenlafen.tasm.base.LLog;
import com.ss.ttvideoengine.DataSource;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.VideoEngineInfoListener;
import com.ss.ttvideoengine.model.VideoRef;

public class BaseMediaView extends FrameLayout {

    protected MediaEventListener mediaEventListener;
    protected VideoController controller = null;

    /**
     * Item the current controller was built for; it is compared by reference to skip rebuilding on
     * a repeated setup.
     */
    private VideoItem boundVideoSource = null;
    private VideoEngineCallback vcb;
    private VideoEngineInfoListener vil;
    private DataSource dataSource;

    public BaseMediaView(Context context) {
        this(context, null);
    }

    public BaseMediaView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    protected void setUpController(VideoItem videoItem, PlayGuard videoViewListener) {
        // Reference equality: passing the same item instance again keeps the current controller
        // and returns before any listener is set.
        if (boundVideoSource == videoItem) {
            return;
        }
        controller = new VideoController(getContext(), videoItem);
        controller.setListener(videoViewListener);
        if (vcb != null) {
            controller.setCallback(vcb);
        }
        if (vil != null) {
            controller.setInfoListener(vil);
        }
        if (dataSource != null) {
            controller.setDataSource(dataSource);
        }
        // Recorded only after the controller is configured; checkController needs both this and
        // the controller to be non-null.
        boundVideoSource = videoItem;
    }

    public void pause() {
        if (!checkController()) {
            return;
        }
        controller.pause();
    }

    public void resume() {
        if (!checkController()) {
            return;
        }
        controller.play();
    }

    public void seekTo(int to) {
        if (!checkController()) {
            return;
        }
        controller.seekTo(to);
    }

    public int getDuration() {
        if (!checkController()) {
            return -1;
        }
        return controller.getDuration();
    }

    public void setLoop(boolean looping) {
        if (!checkController()) {
            return;
        }
        controller.setLooping(looping);
    }

    public void setMute(boolean mute) {
        if (!checkController()) {
            return;
        }
        controller.setMute(mute);
    }

    public void setSpeed(float speed) {
        if (!checkController()) {
            return;
        }
        controller.setPlaybackSpeed(speed);
    }

    public void setResolution(String resolution) {
        if (!checkController()) {
            return;
        }
        // A string that matches no resolution name falls back to Standard.
        controller.setResolution(parseResolution(resolution));
    }

    public void release() {
        if (!checkController()) {
            return;
        }
        controller.release();
    }

    public void setVideoEngineCallback(VideoEngineCallback cb) {
        vcb = cb;
        if (controller != null) controller.setCallback(vcb);
    }

    public void setVideoEngineInfoListener(VideoEngineInfoListener videoInfoListener) {
        vil = videoInfoListener;
        if (controller != null) controller.setInfoListener(vil);
    }

    public void setMediaVideoEngineCallback(MediaEventListener mediaEventListener) {
        this.mediaEventListener = mediaEventListener;
    }

    public void setDataSource(DataSource dataSource) {
        // Stored only; it reaches controllers created by later setUpController calls.
        this.dataSource = dataSource;
    }

    /**
     * Guard shared by the control methods: it logs an error and returns false until
     * setUpController has bound an item.
     */
    protected boolean checkController() {
        if (boundVideoSource == null || controller == null) {
            LLog.e("BaseMediaView", "setUpController first before any action");
            return false;
        }
        return true;
    }

    public boolean isPlaying() {
        return controller != null && controller.isPrepared();
    }

    /**
     * Linear scan that compares the string with each Resolution's video-type name; a string that
     * matches no entry yields Standard, so callers never receive null.
     */
    private Resolution parseResolution(String resolution) {
        Resolution[] values = Resolution.values();
        for (Resolution r : values) {
            if (TextUtils.equals(resolution, r.toString(VideoRef.TYPE_VIDEO))) {
                return r;
            }
        }
        return Resolution.Standard;
    }

}
