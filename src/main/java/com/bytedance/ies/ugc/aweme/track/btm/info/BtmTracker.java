/*
 * Declares a tracker that creates BTMInfo events from a label and a duration flag, and marks
 * tracking start and end for a target with a Bundle. DEFAULT exposes the only DefaultTracker,
 * built in its static initializer behind a private constructor.
 */
package com.bytedance.ies.ugc.aweme.track.btm.info;

import android.os.Bundle;

import kotlin.Metadata;

@Metadata
public interface BtmTracker {


  BtmTracker.DefaultTracker DEFAULT = BtmTracker.DefaultTracker.INSTANCE;

  BTMInfo createEvent(String label, boolean duration);

  void trackStart(Object target, Bundle bundle);

  void trackEnd(Object target, Bundle bundle);

  @Metadata
  public static final class DefaultTracker {

    private static String label;
    static final BtmTracker.DefaultTracker INSTANCE;

    static {
      BtmTracker.DefaultTracker instance = new BtmTracker.DefaultTracker();
      INSTANCE = instance;
      label = "";
    }

    private DefaultTracker() {
    }
  }
}
