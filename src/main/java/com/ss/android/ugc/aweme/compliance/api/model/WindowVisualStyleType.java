/*
 * Gson-mapped pair of flags, has_cover and is_spread_all, exposed read-only. With no explicit
 * constructor, both stay false unless the JSON sets them.
 */
package com.ss.android.ugc.aweme.compliance.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class WindowVisualStyleType implements Serializable {
   @SerializedName("has_cover")
   private boolean hasCover;
   @SerializedName("is_spread_all")
   private boolean isSpreadAll;

   public final boolean getHasCover() {
      return this.hasCover;
   }

   public final boolean isSpreadAll() {
      return this.isSpreadAll;
   }
}
