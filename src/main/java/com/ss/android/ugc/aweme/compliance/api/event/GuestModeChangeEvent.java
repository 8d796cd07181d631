/*
 * Immutable event carrying one boolean guest-mode status, fixed at construction and read through
 * getStatus.
 */
package com.ss.android.ugc.aweme.compliance.api.event;

import kotlin.Metadata;

@Metadata
public final class GuestModeChangeEvent {
   private final boolean status;

   public GuestModeChangeEvent(boolean status) {
      this.status = status;
   }

   public final boolean getStatus() {
      return this.status;
   }
}
