/*
 * Gson-mapped block of text with a list of LinkStruct entries. PopupWindowStruct holds one as
 * content and a list of them as contents.
 */
package com.ss.android.ugc.aweme.compliance.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;

@Metadata
public final class ContentStruct implements Serializable {
   @SerializedName("links")
   private final List<LinkStruct> links;
   @SerializedName("text")
   private final String text;

   /**
    * A payload missing these keys still yields empty text and an empty mutable list instead of
    * nulls.
    */
   public ContentStruct() {
      this.text = "";
      this.links = (List)(new ArrayList());
   }

   public final List<LinkStruct> getLinks() {
      return this.links;
   }

   public final String getText() {
      return this.text;
   }
}
