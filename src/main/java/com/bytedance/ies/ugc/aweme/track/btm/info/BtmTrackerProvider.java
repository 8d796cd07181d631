/*
 * Singleton facade whose createEvent forwards the label and duration flag to one BtmTrackerImpl,
 * created at class load and shared by every call.
 */
package com.bytedance.ies.ugc.aweme.track.btm.info;

import com.bytedance.ies.ugc.aweme.track.btm.BtmTrackerImpl;

import kotlin.Metadata;

@Metadata
public final class BtmTrackerProvider {

  public static final BtmTrackerProvider INSTANCE = new BtmTrackerProvider();
  private static final BtmTracker tracker = new BtmTrackerImpl();

  private BtmTrackerProvider() {
  }

  public final BtmInfo createEvent(String label, boolean duration) {
    return tracker.createEvent(label, duration);
  }
}
