/*
 * Empty marker type for events carried over the bridge.
 */
package com.bytedance.ies.android.rifle.initializer.bridge;

public interface BridgeEvent {
}
