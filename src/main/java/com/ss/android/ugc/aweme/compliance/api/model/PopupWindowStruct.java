/*
 * Gson-mapped description of a popup window: title image, background image, text content, enter
 * and exit labels, list color, visual style, and int codes for target, window type and content
 * position. The constructor gives every field a non-null or numeric default, so keys absent from
 * the JSON still leave usable values. The fields are read through getters only and have no
 * setters.
 */
package com.ss.android.ugc.aweme.compliance.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;

@Metadata
public final class PopupWindowStruct implements Serializable {
   @SerializedName("content")
   private final ContentStruct content;
   /**
    * Mapped separately from the single content field above; neither one is derived from the other.
    */
   @SerializedName("contents")
   private final List<ContentStruct> contentList;
   @SerializedName("content_position")
   private final int contentPosition;
   @SerializedName("enter_text")
   private final String enterText;
   @SerializedName("exit_text")
   private final String exitText;
   @SerializedName("image")
   private final BackgoundImageInfoStruct imageInfo;
   @SerializedName("content_list_color")
   private final String listColor;
   /**
    * Kept as a raw int rather than WindowTargetType; its default 1 equals WINDOW_TARGET_PUBLIC's
    * code.
    */
   @SerializedName("target")
   private final int target;
   @SerializedName("title_image")
   private final String titleImageUrl;
   /**
    * The JSON key config_id surfaces through getUiid.
    */
   @SerializedName("config_id")
   private final String uiid;
   @SerializedName("window_visual_style")
   private final WindowVisualStyleType style;
   /**
    * Raw int code whose default 1 matches WINDOW_TYPE_ORIGIN in WindowType.
    */
   @SerializedName("window_type")
   private final int windowType;

   public PopupWindowStruct() {
      this.target = 1;
      this.imageInfo = new BackgoundImageInfoStruct();
      this.windowType = 1;
      this.content = new ContentStruct();
      this.contentList = (List)(new ArrayList());
      this.titleImageUrl = "";
      // Default 2 matches CONTENT_POSITION_MIDDLE in ContentPositionType.
      this.contentPosition = 2;
      // A default style has both flags false, because WindowVisualStyleType sets neither in its
      // implicit constructor.
      this.style = new WindowVisualStyleType();
      this.enterText = "";
      this.exitText = "";
      this.listColor = "";
      this.uiid = "";
   }

   public final ContentStruct getContent() {
      return this.content;
   }

   public final List<ContentStruct> getContentList() {
      return this.contentList;
   }

   public final int getContentPosition() {
      return this.contentPosition;
   }

   public final String getEnterText() {
      return this.enterText;
   }

   public final String getExitText() {
      return this.exitText;
   }

   public final BackgoundImageInfoStruct getImageInfo() {
      return this.imageInfo;
   }

   public final String getListColor() {
      return this.listColor;
   }

   public final int getTarget() {
      return this.target;
   }

   public final String getTitleImageUrl() {
      return this.titleImageUrl;
   }

   public final String getUiid() {
      return this.uiid;
   }

   public final WindowVisualStyleType getStyle() {
      return this.style;
   }

   public final int getWindowType() {
      return this.windowType;
   }
}
