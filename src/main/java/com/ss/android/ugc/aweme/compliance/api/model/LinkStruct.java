/*
 * Gson-mapped, read-only pair of display text and link string, both empty when absent from the
 * payload; ContentStruct carries a list of them.
 */
package com.ss.android.ugc.aweme.compliance.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class LinkStruct implements Serializable {
   @SerializedName("link")
   private final String link;
   @SerializedName("text")
   private final String text;

   public LinkStruct() {
      this.text = "";
      this.link = "";
   }

   public final String getLink() {
      return this.link;
   }

   public final String getText() {
      return this.text;
   }
}
