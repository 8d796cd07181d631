/*
 * Distinguishes two preload sources, listed as GECKO and CDN.
 */
package com.bytedance.ies.bullet.service.base;

public enum PreloadSourceType {
    GECKO,
    CDN
}
