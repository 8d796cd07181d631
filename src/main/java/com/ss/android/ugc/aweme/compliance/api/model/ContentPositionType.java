/*
 * Pairs two content positions with int codes 1 and 2. PopupWindowStruct keeps content_position as
 * a raw int whose default 2 is the middle code.
 */
package com.ss.android.ugc.aweme.compliance.api.model;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum ContentPositionType {
   CONTENT_POSITION_LEFT(1),
   CONTENT_POSITION_MIDDLE(2);

   public static ChangeQuickRedirect changeQuickRedirect = null;
   private final int value;

   private ContentPositionType(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }
}
