/*
 * Interface for emitting a named event with a map payload.
 */
package com.bytedance.sdk.xbridge.cn.method;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public interface ContainerEventEmitter {
    /**
     * 事件触发
     */
    void emit(String eventName, Map<String, ? extends Object> message);
}
