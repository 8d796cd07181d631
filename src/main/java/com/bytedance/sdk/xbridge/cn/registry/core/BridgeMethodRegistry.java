/*
 * Per-call context interface that a bridge method reads its surroundings from.
 */
package com.bytedance.sdk.xbridge.cn.registry.core;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.xbridge.cn.PlatformType;
import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest;

import java.util.Map;

/**
 * What a bridge method is handed for one call: the page it runs in (activity, engine view,
 * container id, namespace, platform), the call itself, the services the container registered,
 * and a way to send events back to the page.
 */
public interface BridgeMethodRegistry {
    Activity getOwnerActivity();

    View getEngineView();

    PlatformType getPlatformType();

    String getContainerId();

    String getNamespace();

    /**
     * Returns the request with a wildcard payload type, so callers see its payload as unknown.
     */
    ProtocolRequest<?> getRequest();

    <T> T getService(Class<T> clazz);

    /**
     * Param values are wildcard-typed, so any value type can be passed.
     */
    void sendEvent(String eventName, Map<String, ?> params);
}
