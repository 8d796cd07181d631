/*
 * Source a resource loader uses: GECKO, BUILTIN, or CDN.
 */
package com.bytedance.ies.bullet.service.base.resourceloader.config;

public enum LoaderType {
    GECKO,
    BUILTIN,
    CDN
}
