/*
 * Gson-mapped data for a paid live session, exposed through plain getters and setters that do no
 * checks across fields.
 */
package com.ss.android.ugc.aweme.feed.model.live;

@kotlin.Metadata
public final class PaidLiveData implements java.io.Serializable {
  /**pay_live 相关字段*/
  @com.google.gson.annotations.SerializedName("need_delivery_notice")
  private boolean needDeliveryNotice = true;
  /**
   * 0: 正常直播
   * 1：直播收费
   */
  @com.google.gson.annotations.SerializedName("paid_type")
  private long paidType;
  /**
   * Long fields such as viewRight stay 0 when their key is missing from the payload.
   */
  @com.google.gson.annotations.SerializedName("view_right")
  private long viewRight;
  /**
   * 直播时长
   */
  @com.google.gson.annotations.SerializedName("duration")
  private long duration;
  /**
   * Stays null when "ticket_session" is absent, so callers of getTicketData have to handle null.
   */
  @com.google.gson.annotations.SerializedName("ticket_session")
  private TicketData ticketData;
  @com.google.gson.annotations.SerializedName("delivery")
  private long delivery;
  public final long getPaidType() {
    return paidType;
  }
  /**
   * Values are compared against PaidType.NORMAL_LIVE and PaidType.PAY_LIVE, but the setter accepts
   * any long without checking it.
   */
  public final void setPaidType(long paidType) {
    this.paidType = paidType;
  }
  public final long getViewRight() {
    return viewRight;
  }
  public final void setViewRight(long viewRight) {
    this.viewRight = viewRight;
  }
  public final long getDuration() {
    return duration;
  }
  public final void setDuration(long duration) {
    this.duration = duration;
  }
  public final TicketData getTicketData() {
    return ticketData;
  }
  public final void setTicketData(TicketData ticketData) {
    this.ticketData = ticketData;
  }
  public final long getDelivery() {
    return delivery;
  }
  public final void setDelivery(long delivery) {
    this.delivery = delivery;
  }
  /**
   * Defaults to true because Gson builds the object through its no-argument constructor, so the
   * initializer runs and a payload without "need_delivery_notice" leaves it true.
   */
  public final boolean getNeedDeliveryNotice() {
    return needDeliveryNotice;
  }
  public final void setNeedDeliveryNotice(boolean v) {
    this.needDeliveryNotice = v;
  }
}
