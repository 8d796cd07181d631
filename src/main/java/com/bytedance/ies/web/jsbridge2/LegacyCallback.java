/*
 * Old-style callback that receives an event type and its parameter string.
 */
package com.bytedance.ies.web.jsbridge2;

/**
 * 旧版的回调
 */
@Deprecated
public interface LegacyCallback {
    void onResult(String eventType, String params);
}
