package com.bytedance.ies.android.rifle.initializer.bridge;

/**
 * Marker interface; T is bounded by BridgeEvent so only bridge events can be observed.
 */
public interface BridgeEventObserver<T extends BridgeEvent>  {
}
