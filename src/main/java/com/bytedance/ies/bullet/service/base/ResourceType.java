/*
 * Two storage locations for a resource: on disk or in assets.
 */
package com.bytedance.ies.bullet.service.base;

public enum ResourceType {
    DISK,
    ASSET;
}
