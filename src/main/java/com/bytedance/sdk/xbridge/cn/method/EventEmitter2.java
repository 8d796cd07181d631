package com.bytedance.sdk.xbridge.cn.method;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public interface EventEmitter2 {
    /**
     * 事件触发
     */
    void emit(String str, Map<String, ? extends Object> map);
}
