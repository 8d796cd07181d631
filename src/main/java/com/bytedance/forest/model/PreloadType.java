/*
 * Tells a preload for Lynx apart from one for web content.
 */
package com.bytedance.forest.model;

import kotlin.Metadata;

@Metadata
public enum PreloadType {
    LYNX,
    WEB
}
