/*
 * Drives one TTVideoEngine for a VideoItem host. prepare() or play() creates the engine lazily and
 * points it at the host's direct URL, local URL, video model or video ID, unless the PlayGuard
 * says it can already play; release() drops it. Engine callbacks are handled locally, then passed
 * to an optional VideoEngineCallback, and a few also go to an optional VideoControllerListener.
 * Progress updates run as a self-rescheduling message 201 that starts when playback begins or a
 * seek ends while playing. It stops on seek, error, non-looping completion and release.
 */
package com.bytedance.lynx.media.b;

import android.content.Context;
import android.os.Message;
import android.view.Surface;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.lynx.media.a.TokenDataSource;
import com.bytedance.lynx.media.c.VideoPlayerConfig;
import com.bytedance.lynx.media.c.VideoItem;
import com.zenlafen.tasm.base.LLog;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.DataSource;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.VideoEngineInfoListener;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoRef;
import com.ss.ttvideoengine.utils.Error;

import java.util.Map;

public class VideoController implements VideoEngineCallback, VideoEngineInfoListener {
    /**
     * Created inside createEngine while the lock is held and set back to null by release, so every
     * public method checks it before use.
     */
    private volatile TTVideoEngine engine;
    private Context context;
    /**
     * Guards only engine creation in configureEngine, so two concurrent callers cannot each build
     * an engine.
     */
    private Object lock = new Object();
    /**
     * Target of the seek in flight, or -1 when none; the seek listener falls back to it when a
     * seek fails.
     */
    private int seekPosition = -1;
    private PlayGuard playGuard;
    private VideoItem host;
    private PlaybackParams playbackParams;
    private DataSource dataSource;

    /**
     * Set once prepare has run to the end; from then on prepare returns early and play skips
     * preparing.
     */
    private volatile boolean prepareDone = false;

    public void setPlayGuard(PlayGuard playGuard) {
        this.playGuard = playGuard;
    }

    public void setCallback(VideoEngineCallback callback) {
        this.callback = callback;
    }

    public void setInfoListener(VideoEngineInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setDataSource(DataSource source) {
        this.dataSource = source;
    }

    private VideoEngineCallback callback;
    private VideoEngineInfoListener infoListener;
    /**
     * Set by the engine's onPrepared callback and cleared by release; isPlaying and isStopped
     * report false until it is set.
     */
    private boolean isPrepared = false;
    /**
     * Blocks a second prepare from starting while one is still running.
     */
    private boolean preparing = false;
    /**
     * Makes setSurface hand a surface to the engine only once, until a null surface or release
     * clears it.
     */
    private boolean surfaceSet = false;
    private boolean autoResolution = false;
    private boolean resolutionLocked = false;
    /**
     * True when the engine was built with type 2 from the play guard's priority.
     */
    private boolean secondEngine = false;

    /**
     * On failure, any pending position becomes the engine's start time and is cleared, and the
     * seek is still reported as done with true; on success the flag passes through unchanged.
     */
    private SeekCompletionListener seekListener = new SeekCompletionListener() {
        @Override
        public void onCompletion(boolean success) {
            if (!success) {
                if (seekPosition != -1) {
                    engine.setStartTime(seekPosition);
                    seekPosition = -1;
                }
                onSeekDone(true);
            } else {
                onSeekDone(success);
            }
        }
    };


    private VideoControllerListener listener;

    // message 201 drives the periodic playback progress update
    private WeakHandler.IHandler messageHandler = new WeakHandler.IHandler() {
        @Override
        public void handleMsg(Message msg) {
            // The interval defaults to 167 unless the host config gives a positive update
            // interval; for example, a config of 500 schedules the next tick 500 ms later, and a
            // config of 0 keeps 167.
            if (msg.what == 201) {
                final VideoPlayerConfig conf = getFrameConfig();
                int myConf = 167;
                if ((conf != null) && (conf.getUpdateInterval() > 0)) {
                    myConf = conf.getUpdateInterval();
                }
                if (engine != null) {
                    if (msg.obj != null) {
                        boolean error = (boolean) msg.obj;
                    }
                    int curPos = engine.getCurrentPlaybackTime();
                    // Progress is reported only once the engine knows a positive duration and a
                    // callback is set.
                    if (engine.getDuration() > 0 && callback != null) {
                        callback.onCurrentPlaybackTimeUpdate(engine, curPos);
                    }
                }
                // The loop re-posts itself only while the engine is in the playing state, so
                // pausing or stopping ends it at the next tick.
                if (!(isStopped() || !isPlaying())) {
                    final Message updateMsg = handler.obtainMessage(201);
                    handler.sendMessageDelayed(updateMsg, myConf);
                }
            }
        }
    };
    /**
     * Delivers the progress messages to messageHandler.
     */
    private WeakHandler handler = new WeakHandler(messageHandler);

    public interface VideoControllerListener {
        void onPrepareRequested();

        void onVideoSizeChanged2(int width, int height);

        void onPlaybackStarted();

        void onSeekCompleted();
    }

    /**
     * No engine is created here; that waits until the first prepare or play.
     */
    public VideoController(Context context, VideoItem host) {
        this.context = context;
        this.host = host;
        playbackParams = new PlaybackParams();
    }

    public void setListener(VideoControllerListener listener) {
        this.listener = listener;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    /**
     * Returns 0 before the engine exists or after release.
     */
    public int getDuration() {
        if (engine != null) {
            return engine.getDuration();
        }
        return 0;
    }

    /**
     * State 1 is the playing state, as the logging in onPlaybackStateChanged shows.
     */
    public boolean isPlaying() {
        return isPrepared && engine != null && engine.getPlaybackState() == 1;
    }

    public void setLooping(boolean looping) {
        if (engine != null) {
            engine.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        if (engine != null) {
            engine.setIsMute(mute);
        }
    }

    public boolean isStopped() {
        return isPrepared && engine != null && engine.getPlaybackState() == 0;
    }

    /**
     * A speed of -1 counts as unset and becomes 1.0; the same params object is changed in place by
     * setPlaybackSpeed.
     */
    public PlaybackParams getPlaybackParams() {
        if (playbackParams.getSpeed() == -1.0f) {
            playbackParams.setSpeed(1.0f);
        }
        return playbackParams;
    }

    /**
     * Ignored when no engine exists, so a resolution chosen before prepare is not kept.
     */
    public void setResolution(Resolution resolution) {
        if (engine != null) {
            autoResolution = resolution == Resolution.Auto;
            engine.configResolution(resolution);
        }
    }

    public boolean isResolutionLocked() {
        return resolutionLocked;
    }

    public void setResolutionLocked(boolean locked) {
        resolutionLocked = locked;
    }

    public void setDisplaySize(int width, int height) {
        if (engine != null) {
            applyDisplayOptions(width, height);
        }
    }

    /**
     * The engine type comes from the guard's priority when it is zero or more, and is 0 otherwise.
     * For example, priority 2 gives type 2 and sets secondEngine, while priority -1 gives type 0.
     * A data source given earlier through setDataSource is attached here.
     */
    private void createEngine() {
        TTVideoEngine.setReportLogByEngine(true, context);

        if (engine == null) {
            VideoEventManager.instance.setLoggerVersion(2);
            int engineType = 0;
            if (playGuard != null && playGuard.priority() >= 0) {
                engineType = playGuard.priority();
            }
            secondEngine = engineType == 2;
            engine = new TTVideoEngine(context, engineType);
            engine.setVideoEngineCallback(this);
            engine.setVideoEngineInfoListener(this);
            if (dataSource != null) {
                engine.setDataSource(dataSource);
            }

            engine.setIntOption(12, 0);
            engine.setIntOption(492, 1);
            engine.setIntOption(471, 3);
            engine.setIntOption(7, 0);
            engine.setIntOption(5, 5);
        }
    }

    /**
     * Sources are tried in this order: direct URL, local URL, JSON model, video ID. The model
     * branch is entered when the JSON string exists but applies only a non-null IVideoModel. DASH
     * models get extra options. A video ID with a play-auth token switches to play API version 2,
     * and with a play domain too, a TokenDataSource replaces any earlier data source.
     */
    private void configureEngine() {
        synchronized (lock) {
            if (engine == null) {
                createEngine();
            }
        }

        if (engine != null) {
            // the source is set up here unless the guard has taken care of it
            boolean needConfigure = playGuard == null || !playGuard.canPlay(engine, host);
            if (needConfigure) {
                engine.setIntOption(160, 1);
                engine.setIntOption(509, 1);
                engine.setIntOption(402, 1);
                String modelStr = host.getJsonModel();
                if (host.getDirectUrl() != null) {
                    engine.setDirectUrlUseDataLoader(host.getDirectUrl(), host.getPreloadTaskKey());
                } else if (host.getLocalUrl() != null) {
                    engine.setLocalURL(host.getLocalUrl());
                } else if (modelStr != null) {
                    IVideoModel model = host.getVideoModel();
                    if (model != null) {
                        engine.setVideoModel(model);

                        if (model.hasFormat(IVideoModel.Format.DASH)) {
                            engine.setIntOption(17, 1);
                            engine.setIntOption(33, 1);
                            engine.setIntOption(473, 3);
                        }
                    }
                } else if (host.getVid() != null) {
                    engine.setIntOption(21, 1);
                    engine.setVideoID(host.getVid());
                    if (host.getPlayAuthToken() != null) {
                        engine.setPlayAPIVersion(2, host.getPlayAuthToken());
                        if (host.getPlayDomain() != null) {
                            engine.setDataSource(new TokenDataSource(host.getPlayAuthToken(), host.getPlayDomain()));
                        }
                    }
                }
            }
        }
    }

    /**
     * With preparedRequested true, engine.prepare() is skipped and the engine is left for play()
     * to start. The listener hears onPrepareRequested before that point. If no engine could be
     * made, preparing is cleared so a later call can try again.
     */
    public void prepare(boolean preparedRequested) {
        if (prepareDone || preparing) {
            LLog.i("VideoController", "Failed to trigger prepare in videoController for prepareCalled or preparing");
            return;
        }

        preparing = true;

        configureEngine();

        if (engine == null) {
            LLog.i("VideoController", "VideoEngine not initialized");
            preparing = false;
            return;
        }

        if (!prepareDone) {
            if (listener != null) {
                listener.onPrepareRequested();
            }
        }

        LLog.i("VideoController", "Do trigger prepare in video controller");

        if (!preparedRequested) {
            engine.prepare();
        }
        preparing = false;
        prepareDone = true;
    }

    /** start play */
    public void play() {
        if (!prepareDone) {
            this.prepare(true);
        }

        if (engine == null) {
            LLog.i("VideoController", "VideoEngine not initialized");
            return;
        }
        engine.play();
    }

    public void pause() {
        if (engine != null) {
            engine.pause();
        }
    }

    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    /**
     * The progress loop restarts only when the engine is still playing after the seek.
     */
    private void onSeekDone(boolean success) {
        LLog.d("VideoController", "seek_complete:" + (success ? "done" : "fail"));
        // The listener is optional and is only told when one is set.
        if (listener != null) {
            listener.onSeekCompleted();
        }
        if (isPlaying()) {
            scheduleProgressUpdate();
        }
    }

    /**
     * Progress updates are cancelled during the seek, and the target is kept so a failed seek can
     * fall back to it as the start time.
     */
    public void seekTo(int position) {
        if (engine == null) {
            return;
        }

        cancelProgressUpdate();

        seekPosition = position;
        engine.seekTo(position, seekListener);
    }

    /**
     * Hands width and height to the engine as a pair of int options.
     */
    private void applyDisplayOptions(int width, int height) {
        if (engine == null) {
            return;
        }
        engine.setIntOption(341, width);
        engine.setIntOption(342, height);
    }

    public void setPlaybackSpeed(float speed) {
        if (engine != null) {
            PlaybackParams params = getPlaybackParams();
            params.setSpeed(speed);
            engine.setPlaybackParams(params);
        }
    }

    /**
     * Cancels progress first so no tick reaches the engine while it is released. Clears isPrepared
     * and surfaceSet so a later engine needs a new prepared event and accepts a surface again.
     */
    public void release() {
        if (engine == null) {
            return;
        }
        cancelProgressUpdate();
        isPrepared = false;
        surfaceSet = false;
        engine.releaseAsync();
        engine = null;
    }

    /**
     * For example, setSurface(s1) passes s1, a following setSurface(s2) is ignored, and
     * setSurface(null) followed by setSurface(s2) passes s2. A null surface only clears the flag
     * and never reaches the engine.
     */
    public void setSurface(Surface surface) {
        if (surface == null) {
            surfaceSet = false;
        } else if (engine != null && !surfaceSet) {
            surfaceSet = true;
            engine.setSurface(surface);
        }
    }

    private void scheduleProgressUpdate() {
        if (handler != null) {
            handler.sendEmptyMessage(201);
        }
    }

    private void cancelProgressUpdate() {
        if (handler != null) {
            handler.removeMessages(201);
        }
    }

    private void handleBufferEnd() {
        LLog.d("VideoController", "onBufferEnd");
    }

    private void handleBufferStart() {
        LLog.d("VideoController", "onBufferStart");
    }

    /**
     * The playing state starts the progress loop and notifies the listener, and the error state
     * stops the loop. The callback receives every state after the local handling.
     */
    @Override
    public void onPlaybackStateChanged(TTVideoEngine ttVideoEngine, int state) {
        switch (state) {
            case 0:
                LLog.d("VideoController", "play_back_state_changed -> stopped");
                break;
            case 2:
                LLog.d("VideoController", "play_back_state_changed -> paused");
                break;
            case 1:
                LLog.d("VideoController", "play_back_state_changed -> playing");
                scheduleProgressUpdate();
                if (listener != null) {
                    listener.onPlaybackStarted();
                }
                break;
            case 3:
                LLog.d("VideoController", "play_back_state_changed -> error");
                cancelProgressUpdate();
                break;
            default:
                // nothing
        }

        if (callback != null) {
            callback.onPlaybackStateChanged(ttVideoEngine, state);
        }
    }

    /**
     * Local handling only logs buffering start and end; the callback still receives every state.
     */
    @Override
    public void onLoadStateChanged(TTVideoEngine ttVideoEngine, int state) {
        LLog.d("VideoController", "onLoadStateChanged:" + state);
        switch (state) {
            case 1:
                LLog.d("VideoController", "load_state_changed -> playable");
                handleBufferEnd();
                break;
            case 2:
                LLog.d("VideoController", "load_state_changed -> stalled");
                handleBufferStart();
                break;
            case 3:
                LLog.d("VideoController", "load_state_changed -> error");
                break;
            default:
                // nothing
        }
        if (callback != null) {
            callback.onLoadStateChanged(ttVideoEngine, state);
        }
    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine ttVideoEngine, int width, int height) {
        // The listener is optional here too.
        if (listener != null) {
            listener.onVideoSizeChanged2(width, height);
        }

        if (callback != null) {
            callback.onVideoSizeChanged(ttVideoEngine, width, height);
        }
    }

    @Override
    public void onBufferingUpdate(TTVideoEngine ttVideoEngine, int percent) {
        if (callback != null) {
            callback.onBufferingUpdate(ttVideoEngine, percent);
        }
    }

    @Override
    public void onPrepare(TTVideoEngine ttVideoEngine) {
        if (callback != null) {
            callback.onPrepare(ttVideoEngine);
        }
    }

    /**
     * Setting isPrepared here is what lets isPlaying, and so the progress loop, report playing.
     */
    @Override
    public void onPrepared(TTVideoEngine ttVideoEngine) {
        LLog.d("VideoController", "onPrepared");
        isPrepared = true;
        if (callback != null) {
            callback.onPrepared(ttVideoEngine);
        }
    }

    @Override
    public void onRenderStart(TTVideoEngine ttVideoEngine) {
        if (callback != null) {
            callback.onRenderStart(ttVideoEngine);
        }
    }

    @Override
    public void onReadyForDisplay(TTVideoEngine ttVideoEngine) {
        if (callback != null) {
            callback.onReadyForDisplay(ttVideoEngine);
        }
    }

    @Override
    public void onStreamChanged(TTVideoEngine ttVideoEngine, int type) {
        if (callback != null) {
            callback.onStreamChanged(ttVideoEngine, type);
        }
    }

    /**
     * When looping, the progress loop keeps running across the restart.
     */
    @Override
    public void onCompletion(TTVideoEngine ttVideoEngine) {
        final boolean isLooping = ttVideoEngine.getLooping(false);
        if (!isLooping) {
            cancelProgressUpdate();
        }

        if (callback != null) {
            callback.onCompletion(ttVideoEngine);
        }
    }

    @Override
    public void onError(Error error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onVideoStatusException(int status) {
        if (callback != null) {
            callback.onVideoStatusException(status);
        }
    }

    @Override
    public void onABRPredictBitrate(int abrPreBitrate, int abrFinalBitrate) {
        if (callback != null) {
            callback.onABRPredictBitrate(abrPreBitrate, abrFinalBitrate);
        }
    }

    @Override
    public void onSARChanged(int i, int i1) {
        if (callback != null) {
            callback.onSARChanged(i, i1);
        }
    }

    @Override
    public void onBufferStart(int i, int i1, int i2) {
        if (callback != null) {
            callback.onBufferStart(i, i1, i2);
        }
    }

    @Override
    public void onBufferEnd(int buffer_ms) {
        if (callback != null) {
            callback.onBufferEnd(buffer_ms);
        }
    }

    @Override
    public void onVideoURLRouteFailed(Error error, String url) {
        if (callback != null) {
            callback.onVideoURLRouteFailed(error, url);
        }
    }

    @Override
    public void onVideoStreamBitrateChanged(Resolution resolution, int bitrate) {
        LLog.d("VideoController", "onVideoStreamBitrateChanged ->" + resolution.toString(VideoRef.TYPE_VIDEO));
        if (callback != null) {
            callback.onVideoStreamBitrateChanged(resolution, bitrate);
        }
    }

    @Override
    public void onFrameDraw(int i, Map map) {
        if (callback != null) {
            callback.onFrameDraw(i, map);
        }
    }

    /**
     * Engine infos go to the separate info listener, not to the callback.
     */
    @Override
    public void onVideoEngineInfos(VideoEngineInfos vei) {
        if (infoListener != null) {
            infoListener.onVideoEngineInfos(vei);
        }
    }

    public boolean isSecondEngine() {
        return secondEngine;
    }


    /**
     * Returns null when there is no host or the host has no config, and the progress handler then
     * keeps its default interval.
     */
    private VideoPlayerConfig getFrameConfig() {
        VideoPlayerConfig conf = null;
        if (host != null) {
            conf = host.getConfig();
        }
        return conf;
    }
}
