/*
 * Holds one video to play: its id, URL, bit-rate choices, time range, looping flag, volume and
 * pass-through extras. Equality and hashing use only videoId, so two models with different URLs or
 * bit rates but the same id are equal. Both methods first ask a patch proxy, which may supply the
 * result instead.
 */
package com.ss.android.ugc.aweme.player.sdk.model;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.List;

public class VideoModel2 {

  public String title;
  public String videoId;
  public String playUrl;

  public List<BitRateInfo> bitRates;
  public List<BitRateInfo> supportedBitRates;
  public long startTime;
  public long endTime;
  public boolean isLooping;
  public double duration;

  public BitRateInfo currentBitRate;

  public float volume;

  //用于在播放器核心传递一些额外的参数
  public PlayerExtra extra;

  public Object tag;

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Describes one bit-rate variant; bitRates, supportedBitRates and currentBitRate all use this
   * type.
   */
  public static class BitRateInfo {
    public String gearName;
    public int bitRate;
    public float ratio;
    public int level;
    public String format;
    public int dataSize;
    public int width;
    public int height;
    public long size;
    public int fps;
    public IResolution resolution;
    public String dash;
    public String key;

    public String codecName;

    public String playAddr;
    public List<String> urlList;

    public String sourceId;
  }

  @Override public boolean equals(Object obj) {
    // If the proxy reports support, its boxed result is returned and the comparison below is
    // skipped.
    PatchProxyResult result = PatchProxy.proxy(new Object[] {obj}, this, changeQuickRedirect, false, 33184);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    if (obj == this) return true;
    // Compares exact classes rather than using instanceof, so a subclass instance never equals a
    // plain VideoModel2.
    if (obj == null || obj.getClass() != this.getClass()) {
      return false;
    }
    VideoModel2 that = (VideoModel2) obj;
    // TextUtils.equals treats two null ids as equal, so two models without ids compare equal.
    return TextUtils.equals(this.videoId, that.videoId);
  }

  @Override public int hashCode() {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 33183);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    // A null id hashes to 0, which keeps hashCode consistent with equals treating two null ids as
    // equal.
    if (videoId == null) {
      return 0;
    }
    return videoId.hashCode();
  }
}
