/*
 * Looks up an IDLXBridgeMethod from two string keys that implementers interpret.
 */
package com.bytedance.sdk.xbridge.cn.method;

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod;

import kotlin.Metadata;

@Metadata
public interface MethodLookup {
    /**
     * 查找
     */
    IDLXBridgeMethod find(String str, String str2);
}
