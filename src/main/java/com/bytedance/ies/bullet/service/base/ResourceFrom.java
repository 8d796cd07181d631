/*
 * Five possible origins of a resource, from GECKO through PRELOAD.
 */
package com.bytedance.ies.bullet.service.base;

public enum ResourceFrom {
    GECKO,
    BUILTIN,
    CDN,
    LOCAL_FILE,
    PRELOAD;
}
