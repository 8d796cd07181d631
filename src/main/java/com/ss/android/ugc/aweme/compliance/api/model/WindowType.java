/*
 * Maps three window layouts to codes 1, 2 and 3. PopupWindowStruct keeps window_type as a raw int
 * whose default 1 equals WINDOW_TYPE_ORIGIN.
 */
package com.ss.android.ugc.aweme.compliance.api.model;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum WindowType {
   WINDOW_TYPE_ORIGIN(1),
   WINDOW_TYPE_BOTTOM_NEW(2),
   WINDOW_TYPE_BOTTOM_CLASSIC(3);

   public static ChangeQuickRedirect changeQuickRedirect = null;
   private final int value;

   private WindowType(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }
}
