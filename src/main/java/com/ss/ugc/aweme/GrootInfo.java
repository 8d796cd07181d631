/*
 * Gson-mapped holder for Groot guide data: a tip, button text and button schema, two video flags
 * and a nested bottom-bar object. The strings start as their own key names and the flags as false,
 * and a key missing from the JSON leaves that value in place.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * groot信息
 */
public final class GrootInfo implements Serializable {
  private static final long serialVersionUID = 0L;

  /**
   * 引导tip文案
   */
  @SerializedName("guide_tip")
  public String guideTip = "guide_tip";

  /**
   * 按钮的文案
   */
  @SerializedName("btn_msg")
  public String btnMsg = "btn_msg";

  /**
   * 按钮的跳转scheme
   */
  @SerializedName("btn_schema")
  public String btnSchema = "btn_schema";

  /**
   * 当前是否是Groot科普视频
   */
  @SerializedName("is_groot_intro_video")
  public boolean isGrootIntroVideo = false;

  /**
   * 当前是否是Groot引导视频
   */
  @SerializedName("is_groot_guide_video")
  public boolean isGrootGuideVideo = false;

  /**
   * Starts null and stays null when the JSON has no bottom_bar_info key.
   */
  @SerializedName("bottom_bar_info")
  public BottomBarInfo bottomBarInfo = null;
}
