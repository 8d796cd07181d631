/*
 * Immutable event carrying a single boolean teenage-mode status, set once in the constructor and
 * read back by getStatus.
 */
package com.ss.android.ugc.aweme.compliance.api.event;

import kotlin.Metadata;

@Metadata
public final class TeenageModeChangeEvent {
   private final boolean status;

   public TeenageModeChangeEvent(boolean status) {
      this.status = status;
   }

   public final boolean getStatus() {
      return this.status;
   }
}
