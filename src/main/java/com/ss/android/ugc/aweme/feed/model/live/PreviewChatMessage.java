/*
 * Holds one preview chat line that Gson fills from "nick_name", "nick_name_color" and "content".
 * The getters and setters read and write the fields directly, and each field stays null when its
 * key is missing.
 */
package com.ss.android.ugc.aweme.feed.model.live;

@kotlin.Metadata
public final class PreviewChatMessage implements java.io.Serializable {
  /**
   * nick_name
   */
  @com.google.gson.annotations.SerializedName("nick_name")
  private java.lang.String nickName;
  /**
   * nick_name_color
   */
  @com.google.gson.annotations.SerializedName("nick_name_color")
  private java.lang.String nickNameColor;
  /**
   * content
   */
  @com.google.gson.annotations.SerializedName("content")
  private java.lang.String content;
  public final java.lang.String getNickName() {
    return nickName;
  }
  public final void setNickName(java.lang.String v) {
    this.nickName = v;
  }
  public final java.lang.String getNickNameColor() {
    return nickNameColor;
  }
  /**
   * The color is kept as the raw string from the payload; nothing here parses it or checks its
   * format.
   */
  public final void setNickNameColor(java.lang.String v) {
    this.nickNameColor = v;
  }
  public final java.lang.String getContent() {
    return content;
  }
  public final void setContent(java.lang.String v) {
    this.content = v;
  }
}
