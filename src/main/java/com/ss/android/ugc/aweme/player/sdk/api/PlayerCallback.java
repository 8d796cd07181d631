package com.ss.android.ugc.aweme.player.sdk.api;

import com.ss.android.ugc.aweme.player.sdk.model.VideoModel2.BitRateInfo;

/**
 * Callbacks identify the player and its play generation by plain ints, so stale events can be told
 * apart by generation.
 */
public interface PlayerCallback {

  /**
   * 视频码率发生变化时触发
   *
   * @param playerCode   当前播放器的code
   * @param playGeneration 当前播放的代，代表播放了第几次
   * @param bitRateInfo  当前播放的码率信息
   */
  void onBitRateChanged(int playerCode, int playGeneration, BitRateInfo bitRateInfo);

}
