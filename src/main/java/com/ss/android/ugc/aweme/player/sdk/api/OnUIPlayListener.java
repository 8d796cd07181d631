/*
 * Defines the callbacks a UI layer receives over one playback: prepare, first frame, buffering,
 * progress, seek, pause, resume, completion, failure, stop and release. Most methods are empty
 * defaults, so an implementer overrides only what it needs. Only onPlayCompletedFirstTime,
 * onPlayCompleted(String), onResumePlay and onPreparePlay are abstract and must be implemented.
 * Deprecated forms without a reason string sit beside newer forms that take a reason first, and no
 * default forwards to another overload, so a listener only hears the form the caller actually
 * invokes.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import com.ss.android.ugc.aweme.player.sdk.model.IResolution;
import com.ss.android.ugc.playerkit.model.JsbPermissionListConfig;
import com.ss.android.ugc.playerkit.model.LocationMethodBase;
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameEvent;

import org.json.JSONObject;

/**
 * 新版本播放器的回调
 */
public interface OnUIPlayListener {

  default void onPlayPrepare(String reason) {
  }

  @Deprecated
  default void onRenderFirstFrameFromResume(String reason) {
  }

  ;

  //新的播放器渲染首帧回调
  @Deprecated
  default void onRenderFirstFrame(PlayerFirstFrameEvent firstFrameEvent) {
  }

  ;

  default void onRenderFirstFrame(String reason, PlayerFirstFrameEvent firstFrameEvent) {
  }

  ;

  @Deprecated
  default void onRenderReady(LocationMethodBase locationMethodBase) {
  }

  ;


  @Deprecated
  default void onBuffering(boolean isBuffering) {

  }

  @Deprecated
  default void onDecoderBuffering(boolean isBuffering) {

  }

  /**
   * Returns null by default, meaning this listener wraps no other listener.
   */
  default OnUIPlayListener getWrapperedListener() {
    return null;
  }

  default void onPlayStop(String reason) {

  }

  default void onVideoSizeChanged(String reason, int width, int height) {
  }

  default void onVideoBitrateChanged(String reason, IResolution resolution, int bitRate) {
  }

  default void onBufferedTimeMs(String keyReason, long playedTimeMs) {

  }

  default void onBufferedPercent(String keyReason, long playedTimeMs, int bufferedPercentage) {

  }

  @Deprecated
  default void onPlayProgressChange(float progress) {

  }

  void onPlayCompletedFirstTime(String reason);

  void onPlayCompleted(String reason);

  /**
   * Neither onPlayCompleted overload calls the other, so a listener that needs the loop count must
   * override this form itself.
   */
  default void onPlayCompleted(String reason, int loopCount) {
  }

  default void onPlayPause(String reason) {
  }

  default void onPausePlay(String reason) {
  }

  void onResumePlay(String reason);

  @Deprecated
  void onPreparePlay(String reason);

  default void onPreRenderSessionMissed(String key) {
  }

  default void onPreParePlay(String reason, LocationMethodBase locationMethodBase) {
  }

  default void onPlaying(String reason) {
  }

  //播放失败
  @Deprecated
  default void onPlayFailed(JsbPermissionListConfig jsbPermissionListConfig) {

  }

  default void onPlayFailed(String reason, JsbPermissionListConfig jsbPermissionListConfig) {

  }

  //播放失败需要重试
  @Deprecated
  default void onRetryOnError(JsbPermissionListConfig jsbPermissionListConfig) {

  }

  default void onRetryOnError(String reason, JsbPermissionListConfig jsbPermissionListConfig) {

  }

  default void onPlayRelease(String reason) {

  }

  default void onPlayProgressChange(String reason, long currentTimeMs, long playableTimeMs) {

  }

  default void onCompleteLoaded(String reason, boolean isCompleteLoaded) {

  }

  ;

  default void onPlayerInternalEvent(String reason, int type, JSONObject jsonObject) {

  }

  /**
   * Three onPlayStop overloads exist with no forwarding between them; each must be overridden on
   * its own.
   */
  default void onPlayStop(String reason, boolean needStartNextVideo) {

  }

  default void onPlayStop(String reason, JSONObject jsonObject) {

  }

  default void onSeekEnd(String reason, boolean success) {

  }

  default void onSeekStart(String reason, int progress, float duration) {
  }

  ;

  default void onBuffering(String reason, boolean isBuffering) {

  }

  default void onDecoderBuffering(String reason, boolean isBuffering) {

  }
}
