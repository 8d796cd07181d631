/*
 * Assigns int codes 1 to 4 to public, teen, parent and force-teen targets. getValue gives the code
 * that PopupWindowStruct stores in its raw target int.
 */
package com.ss.android.ugc.aweme.compliance.api.model;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum WindowTargetType {
   WINDOW_TARGET_PUBLIC(1),
   WINDOW_TARGET_TEEN(2),
   WINDOW_TARGET_PARENT(3),
   WINDOW_TARGET_FORCE_TEEN(4);

   public static ChangeQuickRedirect changeQuickRedirect = null;
   private final int value;

   private WindowTargetType(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }
}
