package com.bytedance.sdk.xbridge.cn.method;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public interface ContainerEventEmitter {
    /**
     * 事件触发
     */
    void emit(String str, Map<String, ? extends Object> map);
}
