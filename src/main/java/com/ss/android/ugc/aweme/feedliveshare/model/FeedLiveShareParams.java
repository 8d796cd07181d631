/*
 * Holds the parameters of a feed live-share session as a mutable, serializable bean: room type and
 * id, anchor id, privacy status, watch type, co-play roles, two reporting switches, entry source
 * and tab name. Each field is read and written only through its own getter and setter. No
 * validation or cross-field check is done, so any combination a caller sets is kept exactly as
 * given. Because it implements Serializable and declares no custom form, renaming or retyping a
 * field changes what Java serialization writes and reads.
 */
package com.ss.android.ugc.aweme.feedliveshare.model;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class FeedLiveShareParams implements Serializable {
  /**
   * Stays 0 until setRoomType is called, and no range is enforced on it.
   */
  private int roomType;
  
  /**
   * Like every String field here, this starts null and its getter returns null until a setter
   * stores a value.
   */
  private String anchorId;
  
  private String privacyStatus;
  
  private String roomId;
  
  private String watchType;
  
  private boolean isFeedShareGuest;
  
  private String coPlayWatchType;
  
  private String coPlayUserType;
  
  private String coPlayBelongUserType;
  
  private String coPlayOperateUser;
  
  /**
   * Starts true, so video play events count as reportable unless a caller clears this flag.
   */
  private boolean canReportVideoPlayEvent = true;
  
  /**
   * Also starts true and is independent of canReportVideoPlayEvent, so each switch has to be
   * cleared on its own.
   */
  private boolean canReportPlayTimeEvent = true;
  
  private String enterFrom;
  
  private String tabName;
  
  public final int getRoomType() {
    return this.roomType;
  }
  
  public final void setRoomType(int roomType) {
    this.roomType = roomType;
  }
  
  public final String getWatchType() {
    return this.watchType;
  }
  
  public final void setWatchType(String watchType) {
    this.watchType = watchType;
  }
  
  public final String getRoomId() {
    return this.roomId;
  }
  
  public final void setRoomId(String roomId) {
    this.roomId = roomId;
  }
  
  public final String getAnchorId() {
    return this.anchorId;
  }
  
  public final void setAnchorId(String anchorId) {
    this.anchorId = anchorId;
  }
  
  public final String getPrivacyStatus() {
    return this.privacyStatus;
  }
  
  public final void setPrivacyStatus(String privacyStatus) {
    this.privacyStatus = privacyStatus;
  }
  
  /**
   * The getter keeps the is-prefix while its setter drops it, so search for setFeedShareGuest when
   * tracing writes.
   */
  public final boolean isFeedShareGuest() {
    return this.isFeedShareGuest;
  }
  
  public final void setFeedShareGuest(boolean isFeedShareGuest) {
    this.isFeedShareGuest = isFeedShareGuest;
  }
  
  public final String getCoPlayWatchType() {
    return this.coPlayWatchType;
  }
  
  public final void setCoPlayWatchType(String coPlayWatchType) {
    this.coPlayWatchType = coPlayWatchType;
  }
  
  public final String getCoPlayUserType() {
    return this.coPlayUserType;
  }
  
  public final void setCoPlayUserType(String coPlayUserType) {
    this.coPlayUserType = coPlayUserType;
  }
  
  public final String getCoPlayBelongUserType() {
    return this.coPlayBelongUserType;
  }
  
  public final void setCoPlayBelongUserType(String coPlayBelongUserType) {
    this.coPlayBelongUserType = coPlayBelongUserType;
  }
  
  public final String getCoPlayOperateUser() {
    return this.coPlayOperateUser;
  }
  
  public final void setCoPlayOperateUser(String coPlayOperateUser) {
    this.coPlayOperateUser = coPlayOperateUser;
  }
  
  public final boolean getCanReportVideoPlayEvent() {
    return this.canReportVideoPlayEvent;
  }
  
  public final void setCanReportVideoPlayEvent(boolean canReportVideoPlayEvent) {
    this.canReportVideoPlayEvent = canReportVideoPlayEvent;
  }
  
  public final boolean getCanReportPlayTimeEvent() {
    return this.canReportPlayTimeEvent;
  }
  
  public final void setCanReportPlayTimeEvent(boolean canReportPlayTimeEvent) {
    this.canReportPlayTimeEvent = canReportPlayTimeEvent;
  }
  
  public final String getEnterFrom() {
    return this.enterFrom;
  }
  
  public final void setEnterFrom(String enterFrom) {
    this.enterFrom = enterFrom;
  }
  
  public final String getTabName() {
    return this.tabName;
  }
  
  public final void setTabName(String tabName) {
    this.tabName = tabName;
  }
}
