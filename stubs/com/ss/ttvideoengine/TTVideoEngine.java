// Stand-in for the video engine SDK (com.ss.ttvideoengine): no decoding or rendering. It takes a direct
// URL (a video id alone needs the SDK's video-model fetcher, absent here, and ends in an error), reads
// the source's duration through the platform's MediaMetadataRetriever, and reports load, prepared,
// playing, paused, completed and error states to its listener; the position runs on the main looper's
// clock while playing.
package com.ss.ttvideoengine;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ss.ttvideoengine.utils.Error;

import java.util.HashMap;

public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;
    public static final int LOAD_STATE_PLAYABLE = 1;
    public static final int LOAD_STATE_STALLED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private VideoEngineListener listener;
    private String url;
    private String videoId;
    private DataSource dataSource;
    private boolean looping;
    private boolean prepared;
    private int state = PLAYBACK_STATE_STOPPED;
    private int duration;
    private long basePosition;
    private long startedAt;

    public TTVideoEngine(Context context, int type) {
    }

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setDirectURL(String url) {
        this.url = url;
    }

    public void setVideoID(String videoId) {
        this.videoId = videoId;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void play() {
        // Preparing runs inside play on the caller's thread, and for an http URL the duration read
        // goes over the network there; the SDK's engine prepares in the background and reports
        // onPrepared later.
        if (state == PLAYBACK_STATE_PLAYING || (!prepared && !prepare())) {
            return;
        }
        if (duration > 0 && basePosition >= duration) {
            basePosition = 0;
        }
        startedAt = SystemClock.uptimeMillis();
        state = PLAYBACK_STATE_PLAYING;
        scheduleCompletion();
        if (listener != null) listener.onPlaybackStateChanged(this, state);
    }

    public void pause() {
        if (state != PLAYBACK_STATE_PLAYING) {
            return;
        }
        basePosition = getCurrentPlaybackTime();
        state = PLAYBACK_STATE_PAUSED;
        handler.removeCallbacks(completion);
        if (listener != null) listener.onPlaybackStateChanged(this, state);
    }

    public void seekTo(int msec) {
        basePosition = duration > 0 ? Math.max(0, Math.min(msec, duration)) : Math.max(0, msec);
        startedAt = SystemClock.uptimeMillis();
        if (state == PLAYBACK_STATE_PLAYING) {
            scheduleCompletion();
        }
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPlaybackTime() {
        long position = basePosition;
        if (state == PLAYBACK_STATE_PLAYING) {
            position += SystemClock.uptimeMillis() - startedAt;
        }
        return (int) (duration > 0 ? Math.min(position, duration) : position);
    }

    public void release() {
        handler.removeCallbacks(completion);
        listener = null;
        prepared = false;
        state = PLAYBACK_STATE_STOPPED;
    }

    private boolean prepare() {
        if (listener != null) listener.onLoadStateChanged(this, LOAD_STATE_STALLED);
        if (TextUtils.isEmpty(url)) {
            String api = dataSource != null && videoId != null ? dataSource.apiForFetcher(new HashMap<>(), 0) : null;
            return fail("no play url; fetching the video model of " + videoId + " (" + api + ") is not available");
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<>());
            } else {
                retriever.setDataSource(url);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return fail(String.valueOf(e));
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        prepared = true;
        basePosition = 0;
        if (listener != null) {
            listener.onPrepared(this);
            listener.onLoadStateChanged(this, LOAD_STATE_PLAYABLE);
        }
        return true;
    }

    private boolean fail(String description) {
        state = PLAYBACK_STATE_ERROR;
        if (listener != null) listener.onError(new Error("TTVideoEngine", -1, description));
        return false;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (duration > 0) {
            handler.postDelayed(completion, duration - basePosition);
        }
    }

    private void complete() {
        if (looping) {
            basePosition = 0;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
            return;
        }
        basePosition = duration;
        state = PLAYBACK_STATE_STOPPED;
        if (listener != null) {
            listener.onPlaybackStateChanged(this, state);
            listener.onCompletion(this);
        }
    }

    /** The SDK's per-resolution choice; this engine keeps no resolution list, so the asked one stands. */
    public static Resolution findBestResolution(com.ss.ttvideoengine.model.VideoModel model, Resolution resolution, int mode) {
        return resolution;
    }

    /** The SDK's preload cache size of a model; this engine preloads nothing, so nothing is cached. */
    public static long getCacheFileSize(com.ss.ttvideoengine.model.VideoModel model, Resolution resolution) {
        return 0;
    }
}
