/*
 * One VideoContext exists per activity (or other base context); from finds or creates it, and a
 * weak map keeps it until that owner is destroyed. A SimpleMediaView makes itself the current view
 * through canPlay each time it plays, and the pause, release and keep-screen-on calls act on that
 * view only. The PlaybackListener set by registerLifecycle receives the events of the given
 * Lifecycle and decides in canPlay whether play may start. Registering again replaces the listener
 * and silences the observers added for earlier ones.
 */
package com.ss.android.videoshop.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ss.android.videoshop.api.PlaybackListener;
import com.ss.android.videoshop.mediaview.SimpleMediaView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The video state of one screen: the media view playing in it, and the playback listener that the
 * screen's lifecycle (pause, stop, destroy) and play requests go to.
 */
public class VideoContext {
    /**
     * Weak keys let a context with no other reference drop its entry even if ON_DESTROY never
     * arrives.
     */
    private static final Map<Context, VideoContext> CONTEXTS = new WeakHashMap<>();

    private final Context context;
    private SimpleMediaView mediaView;
    private PlaybackListener playbackListener;

    private VideoContext(Context context) {
        this.context = context;
    }

    public static VideoContext from(Context context) {
        // Unwraps ContextWrapper layers down to the Activity, or to the innermost wrapper whose
        // base is null, so every wrapper of one activity maps to the same VideoContext.
        while (!(context instanceof Activity) && context instanceof ContextWrapper
                && ((ContextWrapper) context).getBaseContext() != null) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        synchronized (CONTEXTS) {
            VideoContext videoContext = CONTEXTS.get(context);
            if (videoContext == null) {
                videoContext = new VideoContext(context);
                CONTEXTS.put(context, videoContext);
                // Only a LifecycleOwner removes its own entry on destroy; other contexts rely on
                // the weak key.
                if (context instanceof LifecycleOwner) {
                    final VideoContext created = videoContext;
                    ((LifecycleOwner) context).getLifecycle().addObserver(
                            (LifecycleEventObserver) (owner, event) -> {
                                if (event == Lifecycle.Event.ON_DESTROY) {
                                    created.destroy();
                                }
                            });
                }
            }
            return videoContext;
        }
    }

    public void registerLifecycle(Lifecycle lifecycle, PlaybackListener listener) {
        playbackListener = listener;
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            // Each call adds a new observer and none is removed here, so this check lets only the
            // latest listener's observer act; after destroy the field is null and every observer
            // returns early.
            if (playbackListener != listener) {
                return;
            }
            switch (event) {
                case ON_CREATE:
                    listener.bindLifecycle(owner, this);
                    break;
                case ON_RESUME:
                    listener.onLifecycleResume(owner, this);
                    break;
                case ON_PAUSE:
                    listener.onLifecyclePause(owner, this);
                    break;
                case ON_STOP:
                    listener.onLifecycleStop(owner, this);
                    break;
                case ON_DESTROY:
                    listener.onLifecycleDestroy(owner, this);
                    // Destroy is reported to the listener before unbind, in that order.
                    listener.unbindLifecycle(owner, this);
                    break;
                default:
                    break;
            }
        });
    }

    /** Asked by a media view before it plays; with no listener registered it may play. */
    public boolean canPlay(SimpleMediaView view) {
        // Records the asking view even when play is refused, so later pause, release and
        // keep-screen-on calls reach it.
        mediaView = view;
        return playbackListener == null || playbackListener.canPlay(this);
    }

    /** The listener's answer is taken at play time (canPlay); nothing here keeps it. */
    public void setPlayAllowed(boolean playAllowed) {
    }

    public boolean isPlaying() {
        return mediaView != null && mediaView.getVideoStateInquirer().isPlaying();
    }

    public void pauseVideo() {
        if (mediaView != null) {
            mediaView.pause();
        }
    }

    /** The screen stays on while a video plays. */
    public void updatePlayState() {
        if (mediaView != null) {
            mediaView.setKeepScreenOn(isPlaying());
        }
    }

    public void releaseVideo() {
        // The listener hears onRelease only when a view was set.
        if (mediaView != null) {
            mediaView.release();
            if (playbackListener != null) {
                playbackListener.onRelease(this);
            }
        }
    }

    public void destroy() {
        // Dropping the listener also silences every observer from registerLifecycle; removing the
        // map entry makes the next from build a fresh context.
        mediaView = null;
        playbackListener = null;
        synchronized (CONTEXTS) {
            CONTEXTS.remove(context);
        }
    }
}
