/*
 * Fourteen constants tagging what a load is for: Lynx resource kinds, web documents and their
 * children, preload config, or OTHER.
 */
package com.bytedance.forest.model;

import kotlin.Metadata;

@Metadata
public enum Scene {
    LYNX_TEMPLATE,
    LYNX_EXTERNAL_JS,
    LYNX_COMPONENT,
    LYNX_FONT,
    LYNX_I18N,
    LYNX_IMAGE,
    LYNX_LOTTIE,
    LYNX_VIDEO,
    LYNX_SVG,
    LYNX_CHILD_RESOURCE,
    WEB_MAIN_DOCUMENT,
    WEB_CHILD_RESOURCE,
    PRELOAD_CONFIG,
    OTHER
}
