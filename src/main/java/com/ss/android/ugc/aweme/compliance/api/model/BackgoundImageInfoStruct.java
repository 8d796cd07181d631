/*
 * Gson-mapped image description holding a url, width, height and gif flag. PopupWindowStruct uses
 * one as its image field.
 */
package com.ss.android.ugc.aweme.compliance.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class BackgoundImageInfoStruct implements Serializable {
   @SerializedName("height")
   private final int height;
   @SerializedName("url")
   private final String imageUrl;
   @SerializedName("is_gif")
   private boolean isGif;
   @SerializedName("width")
   private final int width;

   /**
    * Gson calls this no-argument constructor and then sets only the keys present in the JSON. A
    * missing url stays empty, missing sizes stay 1 and a missing is_gif stays false.
    */
   public BackgoundImageInfoStruct() {
      this.imageUrl = "";
      this.width = 1;
      this.height = 1;
   }

   public final int getHeight() {
      return this.height;
   }

   public final String getImageUrl() {
      return this.imageUrl;
   }

   public final int getWidth() {
      return this.width;
   }

   public final boolean isGif() {
      return this.isGif;
   }
}
