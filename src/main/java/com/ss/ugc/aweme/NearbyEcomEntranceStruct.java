package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 
 * 附近铺货入口文案
 * 
 */
public final class NearbyEcomEntranceStruct  implements Serializable {

  /**
   * 入口分类
   */
  @SerializedName("category")
  public int category;

  /**
   * 入口文案
   */
  @SerializedName("text")
  public String text;

  /**
   * 跳转链接
   */
  @SerializedName("schema")
  public String schema;

}
