/*
 * Plays one video URI through a MediaPlayer that draws onto this view's SurfaceTexture, with
 * start, pause, seek, duration and position calls for controls. Setting a URI and getting a
 * texture both call openVideo, which frees any old player, builds a new one wired to the internal
 * listeners and prepares it asynchronously. When preparation finishes, the prepared listener
 * applies a pending seek, fits the view to the video and starts playback if a start was already
 * requested. playerState follows the player while targetState keeps what callers asked for, so
 * requests made before preparation are honored later. Destroying the texture releases the player,
 * and a WeakHandler drives delayed pause and repeating-seek messages.
 */
package com.bytedance.lifeservice.crm.mediachooser.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.IOException;

public class TextureVideoView extends TextureView implements WeakHandler.IHandler {
  public static ChangeQuickRedirect patchRedirect;
  private Uri videoUri;
  private boolean canControl;
  private boolean canSeek;
  private boolean canPause;
  /**
   * Last percentage reported by internalBufferingListener, reset to 0 by each openVideo.
   */
  private int bufferPercent;
  /**
   * Seek position in ms held while the player cannot seek; 0 means none, so a seek to 0 is never
   * deferred. The prepared and size-changed listeners apply it.
   */
  private int seekWhenReady = 0;
  /**
   * Duration in ms cached by getDuration; -1 means unknown.
   */
  private int cachedDuration;
  private StartedListener startedListener;
  private VideoSizeListener videoChangeListener;
  private MediaPlayer mediaPlayer = null;
  /**
   * Pixel size reported by the player, 0 until known; onMeasure and adjustVideoSize use it.
   */
  private int videoWidth;
  private int videoHeight;
  /**
   * Last texture size from onSurfaceTextureSizeChanged, compared with the video size before an
   * auto-start.
   */
  private int surfaceWidth;
  private int surfaceHeight;
  /**
   * Player state codes: 0 idle, 1 preparing, 2 prepared, 3 started, 4 paused, 5 completed, -1
   * error.
   */
  private int playerState = 0;
  /**
   * Uses the same codes for what callers asked for; a start or pause requested before preparation
   * is kept here for the listeners to honor.
   */
  private int targetState = 0;
  /**
   * Wraps the view's SurfaceTexture; set when the texture becomes available, cleared when it is
   * destroyed, and handed to each new player by openVideo.
   */
  private Surface surface;
  private Context context;
  private MediaPlayer.OnPreparedListener preparedListener;
  private MediaPlayer.OnCompletionListener completionListener;
  private MediaPlayer.OnErrorListener errorListener;
  private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
  private VideoControlListener playStateListener;
  /**
   * Delivers messages back to handleMsg on this view.
   */
  private Handler handler = new WeakHandler(this);
  private String tag = TextureVideoView.class.getSimpleName();
  /**
   * Latest frame copied from the texture while playing.
   */
  private Bitmap lastBitmap = null;

  public TextureVideoView(Context context) {
    super(context);
    this.context = context;
    this.initVideoView();
  }

  public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    this.initVideoView();
  }

  public TextureVideoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    this.context = context;
    this.initVideoView();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (!PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this,
        patchRedirect, false, 6175).isSupported) {
      // getDefaultSize gives the parent's offered size for AT_MOST or EXACTLY and the video size
      // when unspecified, so these two hold sizes, not measure specs.
      int newWidthMeasureSpec = getDefaultSize(this.videoWidth, widthMeasureSpec);
      int newHeightMeasureSpec = getDefaultSize(this.videoHeight, heightMeasureSpec);
      if (this.videoWidth > 0 && this.videoHeight > 0) {
        int widthSpecSize = newWidthMeasureSpec;
        int heightSpecSize = newHeightMeasureSpec;
        // Aspect ratios are compared by cross-multiplying, and the side too large for the video's
        // ratio shrinks. Example: video 1920x1080 in 1080x1920 gives 1920*1920 > 1080*1080, so
        // height becomes 1080*1080/1920 = 607 and the view measures 1080x607.
        if (this.videoWidth * newHeightMeasureSpec > newWidthMeasureSpec * this.videoHeight) {
          heightSpecSize = newWidthMeasureSpec * this.videoHeight / this.videoWidth;
        } else if (this.videoWidth * newHeightMeasureSpec < newWidthMeasureSpec * this.videoHeight) {
          widthSpecSize = newHeightMeasureSpec * this.videoWidth / this.videoHeight;
        }

        this.setMeasuredDimension(widthSpecSize, heightSpecSize);
      } else {
        // Before the video size is known, the view takes the space it is offered.
        this.setMeasuredDimension(newWidthMeasureSpec, newHeightMeasureSpec);
      }
    }
  }

  public void setVideoPath(String path) {
    if (!PatchProxy.proxy(new Object[]{path}, this, patchRedirect, false, 6173).isSupported) {
      this.setVideoURI(Uri.parse(path));
    }
  }

  public void setVideoURI(Uri uri) {
    if (!PatchProxy.proxy(new Object[]{uri}, this, patchRedirect, false, 6163).isSupported) {
      this.videoUri = uri;
      // A new URI drops any pending seek from the previous video.
      this.seekWhenReady = 0;
      this.openVideo();
      this.requestLayout();
      this.invalidate();
    }
  }

  public int getVideoWidth() {
    return this.videoWidth;
  }

  public int getVideoHeight() {
    return this.videoHeight;
  }

  private void openVideo() {
    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6183).isSupported) {
      // Nothing happens without a URI. With a URI but no texture yet, the player is still prepared
      // with a null surface, which gives no video output until onSurfaceTextureAvailable opens the
      // video again.
      if (this.videoUri != null) {
        // Ask the music service to pause before playback starts.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        this.context.sendBroadcast(intent);
        // false keeps targetState, so a start requested earlier still applies once the new player
        // is prepared.
        this.releasePlayer(false);

        try {
          this.mediaPlayer = new MediaPlayer();
          this.mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
          this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
          // Duration must be read again for the new source.
          this.cachedDuration = -1;
          this.mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
          this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
          this.mediaPlayer.setOnBufferingUpdateListener(this.internalBufferingListener);
          this.mediaPlayer.setOnSeekCompleteListener(this.seekCompleteListener);
          this.bufferPercent = 0;
          this.mediaPlayer.setDataSource(this.context, this.videoUri);
          this.mediaPlayer.setSurface(this.surface);
          this.mediaPlayer.setAudioStreamType(3);
          this.mediaPlayer.setScreenOnWhilePlaying(true);
          // prepareAsync returns at once; internalPreparedListener later moves the state from 1 to
          // 2, and failures arrive at internalErrorListener.
          this.mediaPlayer.prepareAsync();
          this.playerState = 1;
        } catch (IOException e) {
          Logger.w(this.tag, "Unable to open content: " + this.videoUri, e);
          this.playerState = -1;
          this.targetState = -1;
          this.internalErrorListener.onError(this.mediaPlayer, 1, 0);
        } catch (IllegalArgumentException e) {
          Logger.w(this.tag, "Unable to open content: " + this.videoUri, e);
          this.playerState = -1;
          this.targetState = -1;
          this.internalErrorListener.onError(this.mediaPlayer, 1, 0);
        } catch (Exception e) {
          Logger.w(this.tag, "Unable to open content: " + this.videoUri, e);
          this.playerState = -1;
          this.targetState = -1;
          this.internalErrorListener.onError(this.mediaPlayer, 1, 0);
        }
      }
    }
  }

  private void initVideoView() {
    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6181).isSupported) {
      this.videoWidth = 0;
      this.videoHeight = 0;
      this.setSurfaceTextureListener(this.surfaceTextureListener);
      this.setFocusable(true);
      this.setFocusableInTouchMode(true);
      // Focus lets onKeyDown receive media keys.
      this.requestFocus();
      this.playerState = 0;
      this.targetState = 0;
    }
  }

  public void setOnStartedListener(StartedListener listener) {
    this.startedListener = listener;
  }

  public void setOnVideoChangeListener(VideoSizeListener listener) {
    this.videoChangeListener = listener;
  }

  /**
   * This and the completion, error and play-state listeners are read when each event fires, so
   * they can be set before or after openVideo.
   */
  public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    this.preparedListener = listener;
  }

  public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    this.completionListener = listener;
  }

  public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
    this.errorListener = listener;
  }

  public void setOnPlayStateListener(VideoControlListener listener) {
    this.playStateListener = listener;
  }

  /**
   * Replaces the internal buffering listener itself, so bufferPercent no longer updates; like the
   * seek-complete listener, it is read by openVideo and only reaches players created afterwards.
   */
  public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
    this.internalBufferingListener = listener;
  }

  public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
    this.seekCompleteListener = listener;
  }

  private void releasePlayer(boolean needResetState) {
    if (!PatchProxy.proxy(new Object[]{new Byte(needResetState ? (byte) 1 : (byte) 0)}, this,
        patchRedirect, false, 6174).isSupported) {
      if (this.mediaPlayer != null) {
        // reset returns the player to idle before release frees it; a released player must not be
        // used again, hence the null.
        this.mediaPlayer.reset();
        this.mediaPlayer.release();
        this.mediaPlayer = null;
        this.playerState = 0;
        // false keeps the requested state for a reopen; true also clears it, as when the texture
        // is destroyed or a pause fails.
        if (needResetState) {
          this.targetState = 0;
        }
      }
    }
  }

  @Override
  public boolean onTrackballEvent(MotionEvent ev) {
    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // When the proxy result is supported its value is returned instead of running the body below.
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{keyCode, event}, this, patchRedirect, false, 6184);
    if (result.isSupported) {
      return (boolean) result.result;
    } else {
      // Back, volume, menu and call keys always go to the default handling, so this view never
      // consumes them.
      boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_MENU &&
          keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL;
      if (this.isInPlaybackState() && isKeyCodeSupported) {
        // Headset hook and play/pause toggle. Play only starts, and stop and pause only pause.
        // These keys are consumed even when the state already matches.
        if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK && keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
          if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (!this.mediaPlayer.isPlaying()) {
              this.start();
            }

            return true;
          }

          if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (this.mediaPlayer.isPlaying()) {
              this.pause();
            }

            return true;
          }
        } else {
          if (this.mediaPlayer.isPlaying()) {
            this.pause();
          } else {
            this.start();
          }

          return true;
        }
      }

      // Other keys, and any key before the player is prepared, fall through to the default
      // handling.
      return super.onKeyDown(keyCode, event);
    }
  }

  public void start() {
    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6176).isSupported) {
      // Only a player in states 2 to 5 is started; otherwise the request is only stored in
      // targetState for the listeners to replay.
      if (this.isInPlaybackState()) {
        this.mediaPlayer.start();
        this.playerState = 3;
        if (this.startedListener != null) {
          this.startedListener.onStarted(this.mediaPlayer);
        }

        if (this.playStateListener != null) {
          this.playStateListener.setControlsVisible(true);
        }
      }

      // Set even when nothing started, which is how a start requested before preparation is
      // remembered.
      this.targetState = 3;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{event}, this, patchRedirect, false, 6164);
    if (result.isSupported) {
      return (boolean) result.result;
    } else {
      Logger.d(this.tag, "call onTouchEvent");
      // Returning false leaves touches unconsumed, so the parent's handling still sees them.
      return false;
    }
  }

  public void pause() {
    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6169).isSupported) {
      this.pauseAndNotify(false);
    }
  }

  /**
   * isInterrupt goes to setControlsVisible, so a plain pause hides the controls and the handler's
   * message 0 shows them.
   */
  public void pauseAndNotify(boolean isInterrupt) {
    if (!PatchProxy.proxy(new Object[]{new Byte(isInterrupt ? (byte) 1 : (byte) 0)}, this,
        patchRedirect, false, 6180).isSupported) {
      // Only a started player that reports playing is paused; a completed one is left alone.
      if (this.isInPlaybackState() && this.playerState == 3 && this.mediaPlayer.isPlaying()) {
        try {
          this.mediaPlayer.pause();
        } catch (IllegalStateException e) {
          // A player that rejects pause is released and logged; with mediaPlayer now null,
          // isInPlaybackState reports false even though the state below becomes 4.
          this.releasePlayer(true);
          Logger.e(this.tag, e.getMessage());
        }

        this.setKeepScreenOn(false);
        this.playerState = 4;
        if (this.playStateListener != null) {
          this.playStateListener.setControlsVisible(isInterrupt);
        }
      }

      // Recorded even if nothing was playing, so the prepared listener will not auto-start
      // afterwards.
      this.targetState = 4;
    }
  }

  public int getDuration() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6165);
    if (result.isSupported) {
      return (int) result.result;
    } else if (this.isInPlaybackState()) {
      // Only a positive duration is served from the cache; zero or -1 from the player is stored
      // but read again on the next call.
      if (this.cachedDuration > 0) {
        return this.cachedDuration;
      } else {
        this.cachedDuration = this.mediaPlayer.getDuration();
        return this.cachedDuration;
      }
    } else {
      // Outside playback, -1 both signals unknown and clears the cache for the next player.
      this.cachedDuration = -1;
      return this.cachedDuration;
    }
  }

  public int getCurrentPosition() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6166);
    if (result.isSupported) {
      return (int) result.result;
    } else if (this.isInPlaybackState()) {
      return this.mediaPlayer.getCurrentPosition();
    } else {
      return 0;
    }
  }

  public Bitmap getCurrentBitmap() {
    return null;
  }

  public void seekTo(int msec) {
    if (!PatchProxy.proxy(new Object[]{msec}, this, patchRedirect, false, 6168).isSupported) {
      if (this.isInPlaybackState()) {
        try {
          // Example: seekTo(5000) while preparing stores 5000; the prepared listener calls
          // seekTo(5000) again, the player now seeks, and the pending value is cleared.
          this.mediaPlayer.seekTo(msec);
        } catch (IllegalStateException e) {
          // If the player rejects the seek, the position stays pending for a later retry.
          this.seekWhenReady = msec;
          return;
        }

        this.seekWhenReady = 0;
      } else {
        this.seekWhenReady = msec;
      }
    }
  }

  public boolean isPlaying() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6177);
    if (result.isSupported) {
      return (boolean) result.result;
    } else {
      return this.isInPlaybackState() && this.mediaPlayer.isPlaying();
    }
  }

  public boolean isPaused() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6178);
    if (result.isSupported) {
      return (boolean) result.result;
    } else {
      return this.isInPlaybackState() && this.playerState == 4;
    }
  }

  public int getBufferPercentage() {
    return this.mediaPlayer != null ? this.bufferPercent : 0;
  }

  private boolean isInPlaybackState() {
    // True for states 2 to 5 with a live player, the states in which start, pause, seek and
    // duration calls are made on it.
    return this.mediaPlayer != null && this.playerState != -1 && this.playerState != 0 &&
        this.playerState != 1;
  }

  public boolean isPrepared() {
    return isInPlaybackState();
  }

  /**
   * True while the caller wants the video playing.
   */
  public boolean shouldPlay() {
    return this.targetState == 3;
  }

  public void setVolume(float left, float right) {
    if (!PatchProxy.proxy(new Object[]{left, right}, this, patchRedirect, false, 6185).isSupported) {
      // Applies only to the current player; one created by a later openVideo starts at its default
      // volume.
      if (this.mediaPlayer != null) {
        this.mediaPlayer.setVolume(left, right);
      }
    }
  }

  // Fits the view into the screen while keeping the video's aspect ratio.
  public void adjustVideoSize(int videoWidth, int videoHeight) {
    if (!PatchProxy.proxy(new Object[]{videoWidth, videoHeight}, this, patchRedirect, false, 6182)
        .isSupported) {
      if (videoWidth > 0 && videoHeight > 0) {
        int width = UIUtils.getScreenWidth(this.getContext());
        int height = UIUtils.getScreenHeight(this.getContext());
        double vWidth = (double) width;
        double vHeight = (double) height;
        double vRatio = (double) videoHeight * 1.0D / ((double) videoWidth * 1.0D);
        // vRatio is video height over width; a video relatively taller than the screen keeps the
        // screen height and narrows, any other keeps the screen width and gets shorter. Example:
        // 1920x1080 on a 1080x2340 screen gives 0.5625 < 2.17, so height = ceil(1080 * 0.5625) =
        // 608 and the view becomes 1080x608.
        if (vRatio >= vHeight / (vWidth * 1.0D) && vRatio > 0.0D) {
          width = (int) Math.ceil(vHeight / vRatio);
        } else {
          height = (int) Math.ceil(vWidth * vRatio);
        }

        ViewGroup.LayoutParams params = this.getLayoutParams();
        // With no layout params yet, nothing changes and the listener is not told.
        if (params != null) {
          params.width = width;
          params.height = height;
          this.setLayoutParams(params);
          if (this.videoChangeListener != null) {
            this.videoChangeListener.onSizeChanged(width, height);
          }
        }

      }
    }
  }

  public boolean hasSurface() {
    return this.surface != null;
  }

  MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new
      MediaPlayer.OnVideoSizeChangedListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onVideoSizeChanged(MediaPlayer player, int w, int h) {
          if (!PatchProxy.proxy(new Object[]{player, w, h}, this,
              patchRedirect, false, 6152).isSupported) {
            // The size is read from the player rather than from w and h; a zero in either side is
            // still stored, so onMeasure falls back to the offered space, but the layout is not
            // refitted.
            TextureVideoView.this.videoWidth = player.getVideoWidth();
            TextureVideoView.this.videoHeight = player.getVideoHeight();
            if (TextureVideoView.this.videoWidth != 0 && TextureVideoView.this.videoHeight != 0) {
              TextureVideoView.this
                  .adjustVideoSize(TextureVideoView.this.videoWidth, TextureVideoView.this
                      .videoHeight);
            }
          }
        }
      };
  MediaPlayer.OnPreparedListener internalPreparedListener =
      new MediaPlayer.OnPreparedListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onPrepared(MediaPlayer player) {
          if (!PatchProxy.proxy(new Object[]{player}, this, patchRedirect, false,
              6153).isSupported) {
            // State 2 makes isInPlaybackState true, which the outside listener and the seek and
            // start calls below rely on.
            TextureVideoView.this.playerState = 2;
            TextureVideoView.this.canControl = TextureVideoView.this.canSeek = TextureVideoView
                .this.canPause = true;
            if (TextureVideoView.this.preparedListener != null) {
              TextureVideoView.this.preparedListener.onPrepared(TextureVideoView.this.mediaPlayer);
            }

            TextureVideoView.this.videoWidth = player.getVideoWidth();
            TextureVideoView.this.videoHeight = player.getVideoHeight();
            // Holds the pending seek position in ms; seekTo now runs against a prepared player and
            // clears seekWhenReady.
            int vWidth = TextureVideoView.this.seekWhenReady;
            if (vWidth != 0) {
              TextureVideoView.this.seekTo(vWidth);
            }

            if (TextureVideoView.this.videoWidth != 0 && TextureVideoView.this.videoHeight != 0) {
              TextureVideoView.this
                  .adjustVideoSize(TextureVideoView.this.videoWidth, TextureVideoView.this
                      .videoHeight);
              // With video dimensions, a requested start happens here right away, since the fitted
              // view size need not match the video's pixel size.
              if (TextureVideoView.this.targetState == 3) {
                TextureVideoView.this.start();
              } else if (TextureVideoView.this.surfaceWidth == TextureVideoView.this.videoWidth &&
                  TextureVideoView.this.surfaceHeight == TextureVideoView.this.videoHeight) {
                if (!TextureVideoView.this.isPlaying() && vWidth == 0) {
                  TextureVideoView.this.getCurrentPosition();
                }
              }
            } else {
              // Without video dimensions a requested start still happens here.
              if (TextureVideoView.this.targetState == 3) {
                TextureVideoView.this.start();
              }

            }
          }
        }
      };
  private MediaPlayer.OnCompletionListener internalCompletionListener =
      new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onCompletion(MediaPlayer mp) {
          if (!PatchProxy.proxy(new Object[]{mp}, this, patchRedirect, false, 6154).isSupported) {
            TextureVideoView.this.playerState = 5;
            // targetState becomes 5 too, so a later texture size change does not start playback
            // again.
            TextureVideoView.this.targetState = 5;
            if (TextureVideoView.this.completionListener != null) {
              TextureVideoView.this.completionListener.onCompletion(TextureVideoView.this.mediaPlayer);
            }

            if (TextureVideoView.this.playStateListener != null) {
              TextureVideoView.this.playStateListener.onTap();
            }
          }
        }
      };
  private MediaPlayer.OnErrorListener internalErrorListener =
      new MediaPlayer.OnErrorListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
          PatchProxyResult result = PatchProxy
              .proxy(new Object[]{mp, what, extra}, this, patchRedirect, false, 6155);
          if (result.isSupported) {
            return (boolean) result.result;
          } else {
            Logger.d(TextureVideoView.this.tag, "Error: " + what + "," + extra);
            // Both states go to -1, making isInPlaybackState false until openVideo builds a new
            // player.
            TextureVideoView.this.playerState = -1;
            TextureVideoView.this.targetState = -1;
            if (TextureVideoView.this.errorListener == null || !TextureVideoView.this
                .errorListener.onError(TextureVideoView.this.mediaPlayer, what, extra)) {
              ;
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener; the outside listener's return value does not change this.
            return true;
          }
        }
      };

  private MediaPlayer.OnBufferingUpdateListener internalBufferingListener =
      new MediaPlayer.OnBufferingUpdateListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
          if (!PatchProxy.proxy(new Object[]{mp, percent}, this, patchRedirect, false, 6156)
              .isSupported) {
            TextureVideoView.this.bufferPercent = percent;
          }
        }
      };

  public TextureView.SurfaceTextureListener surfaceTextureListener =
      new TextureView.SurfaceTextureListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
          if (!PatchProxy
              .proxy(new Object[]{surface, width, height}, this, patchRedirect, false, 6159)
              .isSupported) {
            TextureVideoView.this.surfaceWidth = width;
            TextureVideoView.this.surfaceHeight = height;
            // Auto-start needs a pending start and a texture of exactly the video's pixel size.
            // Example: a 1080x608 texture for a 1920x1080 video does not match, so nothing starts
            // here and the prepared listener's start is the one that applies.
            boolean isValidState = TextureVideoView.this.targetState == 3;
            boolean hasValidSize = TextureVideoView.this.videoWidth == width && TextureVideoView
                .this.videoHeight == height;
            if (TextureVideoView.this.mediaPlayer != null && isValidState && hasValidSize) {
              if (TextureVideoView.this.seekWhenReady != 0) {
                TextureVideoView.this.seekTo(TextureVideoView.this.seekWhenReady);
              }

              TextureVideoView.this.start();
            }
          }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
          PatchProxyResult result = PatchProxy
              .proxy(new Object[]{surface}, this, patchRedirect, false, 6160);
          if (result.isSupported) {
            return (boolean) result.result;
          } else {
            // The player is released and targetState cleared, so after the texture returns
            // playback stays stopped until start is called again.
            TextureVideoView.this.surface = null;
            TextureVideoView.this.releasePlayer(true);
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
          }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
          if (!PatchProxy
              .proxy(new Object[]{surface, width, height}, this, patchRedirect, false, 6158)
              .isSupported) {
            // Each new texture gets a fresh Surface and, through openVideo, a newly built player.
            TextureVideoView.this.surface = new Surface(surface);
            TextureVideoView.this.openVideo();
          }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
          if (!PatchProxy.proxy(new Object[]{surface}, this, patchRedirect, false, 6157)
              .isSupported) {
            if (TextureVideoView.this.isPlaying()) {
              // getBitmap copies the whole frame on every update while playing.
              TextureVideoView.this.lastBitmap = TextureVideoView.this.getBitmap();
            }
          }
        }
      };

  @Override
  public void handleMsg(Message msg) {
    if (!PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 6188).isSupported) {
      // Message 0 pauses with controls shown. Message 1 seeks to arg1 and posts itself again after
      // arg2 ms, so the same jump repeats while playing (arg1 2000 and arg2 3000 go back to 2 s
      // every 3 s) and ends at the first message that finds playback stopped. Other codes are
      // ignored.
      switch (msg.what) {
        case 0:
          this.pauseAndNotify(true);
          break;
        case 1:
          if (this.isPlaying()) {
            this.seekTo(msg.arg1);
            this.handler
                .sendMessageDelayed(this.handler.obtainMessage(1, msg.arg1, msg.arg2), msg.arg2);
          }
          break;
        case 2:
        case 3:
        default:
          return;
      }
    }
  }

  public interface VideoSizeListener {
    /**
     * Receives the width and height adjustVideoSize puts on the layout params.
     */
    void onSizeChanged(int width, int height);
  }

  public interface StartedListener {
    /**
     * Called by start each time a prepared player is started, not when a start is only stored for
     * later.
     */
    void onStarted(MediaPlayer player);
  }
}
