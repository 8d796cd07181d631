/*
 * Provides a single name string for an implementer.
 */
package com.bytedance.sdk.xbridge.cn.method;

import kotlin.Metadata;

@Metadata
public interface MethodNameProvider {
    /**
     * 名字
     */
    String getName();
}
