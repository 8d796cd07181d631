/*
 * Two constants, GLOBAL and CONTAINER, with no fields or behaviour of their own.
 */
package com.bytedance.ies.argus.plugin;

@kotlin.Metadata
public enum SecurePluginInstanceType {
    GLOBAL,

    CONTAINER,
}
