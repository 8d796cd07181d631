/*
 * Classifies a resource by its kind, with OTHER and UNKNOWN for resources that fit no other kind.
 */
package com.bytedance.ies.argus.api;

import kotlin.Metadata;

@Metadata
public enum ArgusResourceType {
    LYNX_MAIN_TEMPLATE,
    LYNX_EXTERNAL_JS,
    LYNX_COMPONENT,
    LYNX_STATIC_RESOURCE,
    LYNX_CHILD_RESOURCE,
    OTHER,
    UNKNOWN
}
