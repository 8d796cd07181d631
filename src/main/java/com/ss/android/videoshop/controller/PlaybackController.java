/*
 * One instance serves one SimpleMediaView: play builds a TTVideoEngine for a new entity or resumes
 * the current one, and the engine reports back through the VideoEngineListener methods. Each
 * report updates the flags read through VideoStateInquirer and becomes an event sent to the sink.
 * A Runnable on the main looper reports the position every 500 ms while the engine says it is
 * playing, and stops on pause, error, other states or release. play always releases the old engine
 * before creating a new one, so at most one engine is held.
 */
package com.ss.android.videoshop.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.videoshop.api.IPlayUrlConstructor;
import com.ss.android.videoshop.api.PlayProgressHandler;
import com.ss.android.videoshop.api.VideoEngineFactory;
import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.api.impl.SeekProgressHandler;
import com.ss.android.videoshop.api.impl.TTVideoEngineFactory;
import com.ss.android.videoshop.b.ProgressChangeEvent;
import com.ss.android.videoshop.b.SimpleVideoEvent;
import com.ss.android.videoshop.b.VideoEvent;
import com.ss.android.videoshop.context.VideoContext;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.android.videoshop.log.VideoLog;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.utils.Error;

/**
 * Drives the engine of one media view: plays its entity, runs the layers' commands and turns the
 * engine's states into layer events.
 * Events: 100 play asked, 101 prepared, 111 first frame (playing begins), 104 playing, 106 paused, 102 completed, 107/109 loading
 * started/ended, 113 error, 116 released, 200 position (every 500 ms while playing).
 * Commands: 207 play, 208 pause, 209 seek to a position (ms).
 */
public class PlaybackController implements VideoStateInquirer, VideoEngineListener {
    public interface EventSink {
        void notifyEvent(VideoEvent event);
    }

    private static final long PROGRESS_INTERVAL = 500L;

    private final Context context;
    private final VideoContext videoContext;
    private final EventSink sink;
    private final VideoEngineFactory engineFactory = new TTVideoEngineFactory();
    private final PlayProgressHandler progressHandler = new SeekProgressHandler();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after every run; only removeCallbacks in setPlaying or release ends the
     * chain.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            onProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };
    private TTVideoEngine engine;
    private PlayEntity playEntity;
    private boolean shouldPlay;
    private boolean playing;
    private boolean paused;
    private boolean completed;
    private boolean released;

    public PlaybackController(Context context, VideoContext videoContext, EventSink sink) {
        this.context = context;
        this.videoContext = videoContext;
        this.sink = sink;
    }

    public void play(PlayEntity entity, IPlayUrlConstructor urlConstructor) {
        // The same entity with a live engine only resumes; a different entity, or no engine yet,
        // tears the old engine down first. Identity decides, not equals: an equal but distinct
        // PlayEntity builds a new engine.
        if (engine == null || entity != playEntity) {
            release();
            playEntity = entity;
            released = false;
            engine = engineFactory.createEngine(context, 0, entity, videoContext);
            engine.setListener(this);
            // A local url wins over the video url; with neither, the engine fetches play info by
            // video id through the url constructor, which gives an empty api url when the
            // constructor is null.
            String url = !TextUtils.isEmpty(entity.getLocalUrl()) ? entity.getLocalUrl() : entity.getVideoUrl();
            if (!TextUtils.isEmpty(url)) {
                engine.setDirectURL(url);
            } else {
                engine.setVideoID(entity.getVideoId());
                engine.setDataSource((params, api) -> urlConstructor != null ? urlConstructor.apiForFetcher(entity, params, api) : "");
            }
            engine.setLooping(entity.getPlaySettings() != null && entity.getPlaySettings().isLoop());
            VideoLog.recordPlayEvent(entity, "play");
            // Event 100 is sent only when a new engine is built, not on resume.
            sink.notifyEvent(new SimpleVideoEvent(100));
        }
        shouldPlay = true;
        engine.play();
    }

    public void pause() {
        shouldPlay = false;
        if (engine != null) {
            engine.pause();
        }
    }

    public boolean execCommand(com.ss.android.videoshop.a.LayerCommand command) {
        switch (command.getCommand()) {
            // Returns true without doing anything when no entity was ever played.
            case 207:
                if (playEntity != null) {
                    play(playEntity, null);
                }
                return true;
            case 208:
                pause();
                return true;
            case 209:
                // The seek goes through the progress handler with its last flag true rather than
                // straight to seekTo; the parameter must be a Long, or the cast throws.
                progressHandler.onProgressUpdate(videoContext, this, ((Long) command.getParams()).intValue(), getDuration(), true);
                return true;
            default:
                return false;
        }
    }

    public void seekTo(long position, long timeoutMillis) {
        if (engine != null) {
            VideoLog.debug("seek", String.valueOf(position));
            // The position is cast to int milliseconds, so a value above Integer.MAX_VALUE wraps,
            // e.g. 3000000000L becomes negative.
            engine.seekTo((int) position);
            onProgress();
        }
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        // The tick is removed even with no engine, so a stray tick never outlives release.
        handler.removeCallbacks(progressTick);
        if (engine != null) {
            engine.release();
            engine = null;
            released = true;
            playing = false;
            shouldPlay = false;
            // 116 is sent only when an engine was actually released, so repeated calls stay
            // silent; paused and completed keep their values.
            sink.notifyEvent(new SimpleVideoEvent(116));
        }
    }

    private void onProgress() {
        // Position and duration come from the engine, 0 each when there is none.
        int position = getCurrentPosition();
        progressHandler.onProgressUpdate(videoContext, this, position, getDuration(), false);
        sink.notifyEvent(new ProgressChangeEvent(position, getDuration()));
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        // Removing before posting keeps at most one tick chain; post runs the first tick at once,
        // not after 500 ms.
        handler.removeCallbacks(progressTick);
        if (playing) {
            handler.post(progressTick);
        }
    }

    @Override
    public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
        // Entering PLAYING sends 111 then 104 every time, including after a pause, and clears
        // paused and completed.
        if (playbackState == TTVideoEngine.PLAYBACK_STATE_PLAYING) {
            paused = false;
            completed = false;
            setPlaying(true);
            sink.notifyEvent(new SimpleVideoEvent(111));
            sink.notifyEvent(new SimpleVideoEvent(104));
        } else if (playbackState == TTVideoEngine.PLAYBACK_STATE_PAUSED) {
            paused = true;
            setPlaying(false);
            sink.notifyEvent(new SimpleVideoEvent(106));
        } else {
            // Any other state only stops the tick; paused and completed stay as they were.
            setPlaying(false);
        }
        // The video context sets keep-screen-on on its current view from that view's playing
        // state.
        videoContext.updatePlayState();
    }

    @Override
    public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
        // Only STALLED maps to 107; every other load state maps to 109.
        sink.notifyEvent(new SimpleVideoEvent(loadState == TTVideoEngine.LOAD_STATE_STALLED ? 107 : 109));
    }

    @Override
    public void onPrepared(TTVideoEngine engine) {
        sink.notifyEvent(new SimpleVideoEvent(101));
    }

    @Override
    public void onCompletion(TTVideoEngine engine) {
        // Completion clears shouldPlay but not playing; the tick keeps running until the engine
        // reports a non-playing state.
        completed = true;
        shouldPlay = false;
        onProgress();
        VideoLog.recordPlayEvent(playEntity, "complete");
        sink.notifyEvent(new SimpleVideoEvent(102));
    }

    @Override
    public void onError(Error error) {
        // An error stops the tick and the play request, but keeps the engine until release.
        shouldPlay = false;
        setPlaying(false);
        VideoLog.error("engine", String.valueOf(error));
        sink.notifyEvent(new SimpleVideoEvent(113));
    }

    @Override
    public int getDuration() {
        return engine != null ? engine.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return engine != null ? engine.getCurrentPlaybackTime() : 0;
    }

    @Override
    public boolean isShouldPlay() {
        return shouldPlay;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isVideoPlayCompleted() {
        return completed;
    }

    /** No screen-mode switch here: the view keeps its place. */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isHalfScreen() {
        return true;
    }
}
