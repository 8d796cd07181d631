package com.bytedance.ies.bullet.service.base;

/**
 * 不同的缓存类型
 */
public enum CacheType {
    //预渲染类型
    PRE_RENDER,

    //复用类型
    REUSE,

    //非缓存类型
    NONE
}
