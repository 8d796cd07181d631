/*
 * Constants for PaidLiveData.paidType, kept in a non-instantiable holder with one INSTANCE.
 */
package com.ss.android.ugc.aweme.feed.model.live;

@kotlin.Metadata
public final class PaidType {
  private PaidType() {
  }
  /** 直播收费类型,0正常直播,1收费直播.*/
  public static final long NORMAL_LIVE = 0;
  public static final long PAY_LIVE = 1;
  public static final PaidType INSTANCE = new PaidType();
}
