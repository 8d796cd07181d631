/*
 * Read-only Gson model for two preview extras. It has no setters, so only deserialization fills
 * the fields, and each field stays null when its key is missing.
 */
package com.ss.android.ugc.aweme.feed.model.live;

@kotlin.Metadata
public final class PreviewExtendExtra implements java.io.Serializable {
  @com.google.gson.annotations.SerializedName("game_promote_gift_type")
  private java.lang.String giftType;
  @com.google.gson.annotations.SerializedName("game_promote_live_cell_value")
  private java.lang.String testValue;
  public final java.lang.String getGiftType() {
    return giftType;
  }
  public final java.lang.String getTestValue() {
    return testValue;
  }
}
