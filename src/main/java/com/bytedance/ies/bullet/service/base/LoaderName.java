/*
 * Enumerates the two loader names, ResourceLoader and Forest.
 */
package com.bytedance.ies.bullet.service.base;

public enum LoaderName {
    ResourceLoader,
    Forest
}
