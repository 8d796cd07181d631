/*
 * Video media view that renders a VideoController's output onto a TextureVideoView, which it
 * creates and centres as a full-size child. The texture starts hidden and becomes visible when the
 * controller signals a prepare request. When the surface becomes available, it and the display
 * size are pushed to the controller, and work queued while no valid surface existed is flushed.
 * prepare and play hand the surface to the controller once per view, deferring through the pending
 * queue when needed. A weakly held SourceListener moves the view into and out of a
 * resolution-locked transformer mode, reported as loop changes.
 */
package com.bytedance.lynx.media.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.lynx.media.b.PlayGuard;
import com.bytedance.lynx.media.b.SourceListener;
import com.bytedance.lynx.media.b.VideoController;
import com.bytedance.lynx.media.c.VideoItem;
import com.zenlafen.tasm.base.LLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MediaSource extends BaseMediaView implements VideoController.VideoControllerListener {

    private TextureVideoView textureView = null;
    /**
     * Held weakly so this view does not keep its parent alive; getParentLayout requires
     * setParentLayout to have been called first.
     */
    private WeakReference<ViewGroup> parentLayoutRef = null;
    /**
     * Weak reference to the transformer; once it has been collected, the transformer methods
     * return without effect.
     */
    private WeakReference<SourceListener> transformerRef = null;
    /**
     * Actions waiting for a valid Surface; runPendingRunnables drains them when the texture
     * becomes available.
     */
    private ArrayList<Runnable> pendingRunnables = new ArrayList<>();
    /**
     * Re-entrancy flag: if a running action triggers another surface-available callback, the queue
     * is not drained a second time.
     */
    private boolean runningPending = false;
    /**
     * Set by the first prepare or the first successful play; it gates both the repeat-prepare
     * check and the one-time surface hand-off.
     */
    private volatile boolean prepareCalled = false;

    public MediaSource(Context context) {
        this(context, null);
    }

    public MediaSource(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {
        // Lets the texture draw beyond this view's bounds, which the fill layout mode can produce.
        setClipChildren(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        textureView = new TextureVideoView(context);
        updateTextureAlpha();
        setBackgroundColor(0xff000000);
        layoutParams.gravity = Gravity.CENTER;
        addView(textureView, layoutParams);
        // Stays hidden until onPrepareRequested makes it visible.
        UIUtils.setViewVisibility(textureView, GONE);
        // Goes into TextureVideoView's outer listener slot, which receives callbacks relayed after
        // its internal listener updates the cached surface.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // The controller can still be null if the texture appears before setUpController;
                // queued work is flushed either way.
                if (controller != null) {
                    controller.setSurface(getSurface());
                    controller.setDisplaySize(i, i1);
                }
                // Runs actions deferred by runWhenSurfaceReady now that a surface exists.
                runPendingRunnables();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                if (controller != null) {
                    controller.setDisplaySize(i, i1);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (controller != null) {
                    controller.setSurface(null);
                }
                // TextureVideoView ignores this return value and decides texture release from its
                // own reuse flag.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    private void updateTextureAlpha() {
        textureView.setAlpha(getAdjustAlpha());
    }

    /**
     * Full opacity below API 26, and also at exactly API 29 on the listed model strings; otherwise
     * 0.99f. For example, a listed model returns 1f on API 29 and 0.99f on API 30.
     */
    private float getAdjustAlpha() {
        if (Build.VERSION.SDK_INT < 26) {
            return 1f;
        }

        // 需要关注的机型
        boolean t = Build.MODEL.equals("TAH-AN00")
                || Build.MODEL.equals("TAH-N29")
                || Build.MODEL.equals("RLI-AN00")
                || Build.MODEL.equals("RLI-N29")
                || Build.MODEL.equals("TAH-AN00m")
                || Build.MODEL.equals("RHA-AN00m")
                || Build.MODEL.equals("MRX-AL09")
                || Build.MODEL.equals("MRX-AL19")
                || Build.MODEL.equals("MRX-AN19")
                || Build.MODEL.equals("MRX-W09")
                || Build.MODEL.equals("IN2010")
                || Build.MODEL.equals("SM-G9650")
                || Build.MODEL.equals("MRX-W19");

        if (Build.VERSION.SDK_INT == 29 && t) {
            return 1f;
        }

        return 0.99f;
    }

    public void setTextureLayout(int textureLayout) {
        if (textureView != null) {
            textureView.setVideoViewLayout(textureLayout);
        }
    }

    /**
     * Returns the surface cached by TextureVideoView, which is null until a texture has been
     * available.
     */
    public Surface getSurface() {
        return textureView != null ? textureView.getSurface() : null;
    }


    /**
     * Runs the action at once when a valid surface exists, otherwise defers it to the next
     * onSurfaceTextureAvailable; a null action is dropped.
     */
    private void runWhenSurfaceReady(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        final Surface surface = getSurface();
        if (surface != null && surface.isValid()) {
            runnable.run();
        } else {
            queueRunnable(runnable);
        }
    }


    private void queueRunnable(Runnable runnable) {
        if (pendingRunnables == null) {
            pendingRunnables = new ArrayList<>();
        }
        pendingRunnables.add(runnable);
    }

    private void runPendingRunnables() {
        if (runningPending || pendingRunnables == null || pendingRunnables.isEmpty()) {
            return;
        }
        runningPending = true;
        // Iterates over a copy, so an action that queues new work does not change the list during
        // iteration.
        ArrayList<Runnable> runnableArrayList = new ArrayList<>(pendingRunnables);
        for (Runnable runnable : runnableArrayList) {
            runnable.run();
        }
        pendingRunnables.clear();
        runningPending = false;
    }

    public ViewGroup getParentLayout() {
        return parentLayoutRef.get();
    }

    public void setParentLayout(ViewGroup parentLayout) {
        parentLayoutRef = new WeakReference<>(parentLayout);
    }

    public void setTransformer(SourceListener transformer) {
        transformerRef = new WeakReference<>(transformer);
    }

    @Override
    public void setUpController(VideoItem videoItem, PlayGuard videoViewListener) {
        super.setUpController(videoItem, videoViewListener);
        // The base setup passes the caller's listener first; this view then sets itself so
        // controller events drive texture visibility, video sizing and keep-screen-on.
        if (controller != null) {
            controller.setListener(this);
        }
    }

    /**
     * One-shot: after the first call gets through, later calls only log. The surface is handed
     * over after prepare is requested, immediately if it is valid, otherwise once it becomes
     * available.
     */
    public void prepare() {
        if (!checkController()) {
            LLog.i("VideoMediaView", "Failed to trigger prepare due to not properly initialized");
            return;
        }
        if (prepareCalled) {
            LLog.i("VideoMediaView", "Failed to trigger prepare due to already called");
            return;
        }
        controller.prepare(false);
        LLog.i("VideoMediaView", "Do trigger prepare in video controller");
        if (!prepareCalled) {
            prepareCalled = true;
            runWhenSurfaceReady(new Runnable() {
                @Override
                public void run() {
                    Surface surface = getSurface();
                    if (controller != null) {
                        controller.setSurface(surface);
                    }
                }
            });
        }
    }


    /**
     * Requires a prepared controller, and skips while already playing unless a second engine is in
     * use. If prepare never ran here, the first successful play also schedules the surface
     * hand-off.
     */
    public void play() {
        if (!checkController()) {
            return;
        }
        if (!controller.isPrepared()) {
            return;
        }
        if (controller.isPlaying() && !controller.isSecondEngine()) {
            return;
        }
        controller.play();
        if (!prepareCalled) {
            prepareCalled = true;
            runWhenSurfaceReady(new Runnable() {
                @Override
                public void run() {
                    Surface surface = getSurface();
                    if (controller != null) {
                        controller.setSurface(surface);
                    }
                }
            });
        }
    }


    /**
     * Acts only when set up, not yet resolution-locked and the transformer is still reachable. It
     * locks the resolution before the transformer applies this source with the reset flag, then
     * reports loop enabled.
     */
    public void startWithTransformer(Boolean reset) {
        if (!checkController() || controller.isResolutionLocked() || transformerRef == null) {
            return;
        }
        SourceListener transformer = transformerRef.get();
        if (transformer == null) {
            return;
        }
        controller.setResolutionLocked(true);
        transformer.applySource(this, reset);
        if (mediaEventListener != null) {
            mediaEventListener.onLoopChanged(true);
        }
    }

    /**
     * Inverse of startWithTransformer: it acts only while locked, then unlocks, calls the
     * one-argument applySource and reports loop disabled.
     */
    public void pauseVideo() {
        if (!checkController() || !controller.isResolutionLocked() || transformerRef == null) {
            return;
        }

        SourceListener transformer = transformerRef.get();
        if (transformer == null) {
            return;
        }
        controller.setResolutionLocked(false);
        transformer.applySource(this);
        if (mediaEventListener != null) {
            mediaEventListener.onLoopChanged(false);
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
        // The first point at which the texture becomes visible.
        UIUtils.setViewVisibility(textureView, VISIBLE);
    }

    @Override
    public void onVideoSizeChanged2(int width, int height) {
        // Passes the decoded size to the texture view, which measures again for its current layout
        // mode.
        textureView.setVideoSize(width, height);

    }


    @Override
    public void onPlaybackStarted() {
        setKeepScreenOn(true);

    }
}
