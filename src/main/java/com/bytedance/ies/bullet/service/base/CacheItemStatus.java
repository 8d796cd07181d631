package com.bytedance.ies.bullet.service.base;

/**
 * 缓存项状态
 */
public enum CacheItemStatus {
    //加载中
    LOADING,

    //加载成功
    SUCCESS,

    //加载失败
    FAILED
}
