package com.bytedance.sdk.bridge.js.hook;

/**
 * A listener JsbHookRegistry keeps for the bridge-call hooks while they are enabled.
 */
public interface JsbHookListener {
}
