/*
 * Mutable holder of a single flag that starts false.
 */
package com.ss.android.ugc.aweme.compliance.api.model;

import java.io.Serializable;

public class NotifyParentMode implements Serializable {
   /**
    * Being transient, the flag is skipped by Java serialization and by Gson's default settings, so
    * a deserialized copy reads false.
    */
   private transient boolean isNotifyParentModeOnly = false;

   public boolean isNotifyParentModeOnly() {
      return this.isNotifyParentModeOnly;
   }

   public void setNotifyParentModeOnly(boolean isNotifyParentModeOnly) {
      this.isNotifyParentModeOnly = isNotifyParentModeOnly;
   }
}
