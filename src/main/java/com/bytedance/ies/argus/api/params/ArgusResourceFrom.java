/*
 * Records where a resource came from: one of two sources, GECKO or CDN.
 */
package com.bytedance.ies.argus.api.params;

@kotlin.Metadata
public enum ArgusResourceFrom {
    GECKO,
    CDN
}
