/*
 * Plain Serializable holder for two bubble strings that Gson maps from JSON keys, plus a static
 * adapter instance created when the class loads.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

/**
 * 
 * 附近 tab 泡泡提示
 * 
 */
public final class NearbyBubbleStruct  implements Serializable {

  public static final ProtoAdapter<NearbyBubbleStruct> ADAPTER = new ProtobufNearbyTabBubbleStructV2Adapter();

  /**
   * 泡泡提示消息
   */
  @SerializedName("nearby_tab_bubble_message")
  public String nearbyTabBubbleMessage;

  /**
   * 泡泡提示正文
   */
  @SerializedName("nearby_tab_bubble_text")
  public String nearbyTabBubbleText;

}
