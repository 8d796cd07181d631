/*
 * Lists three host platform kinds: LYNX, WEB and WORKER.
 */
package com.bytedance.sdk.xbridge.cn;

import kotlin.Metadata;

@Metadata
public enum PlatformType {
    LYNX,
    WEB,
    WORKER
}
